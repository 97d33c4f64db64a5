/*
 * Trims leading and trailing whitespace before forwarding, so "  ab c " is emitted as "ab c".
 */
package com.syrefen.auth.common.logininput

import kotlinx.coroutines.flow.FlowCollector

class TextTrimmer(
    private val downstream: FlowCollector<CharSequence>
) : FlowCollector<CharSequence> {

    override suspend fun emit(value: CharSequence) {
        downstream.emit(value.trim())
    }
}
