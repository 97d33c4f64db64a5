/*
 * Trims surrounding whitespace from each first-name text change and passes the resulting String
 * on.
 */
package com.syrefen.auth.entername

import kotlinx.coroutines.flow.FlowCollector

internal class FirstNameTrimmer(
    private val upstream: FlowCollector<String>
) : FlowCollector<CharSequence> {
    override suspend fun emit(value: CharSequence) {
        upstream.emit(value.trim().toString())
    }
}
