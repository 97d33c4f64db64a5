/*
 * Trims each incoming string before passing it downstream; a null value fails at the !! assertion.
 */
package com.syrefen.auth.enterpin

import kotlinx.coroutines.flow.FlowCollector

class TrimStringCollector(private val upstream: FlowCollector<String>) : FlowCollector<String?> {

    override suspend fun emit(value: String?) = upstream.emit(value!!.trim())
}
