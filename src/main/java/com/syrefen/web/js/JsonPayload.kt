/*
 * Wraps a JSON string; toString returns it unchanged for callers.
 */
package com.syrefen.web.js

class JsonPayload(private val json: String) {

    override fun toString() = json
}
