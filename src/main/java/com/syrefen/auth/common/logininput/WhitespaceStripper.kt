/*
 * Deletes every occurrence of PhoneNumberValidator.NON_DIGIT_PATTERN from each string before
 * passing it downstream; the value is changed, never dropped.
 */
package com.syrefen.auth.common.logininput

import com.syrefen.auth.common.PhoneNumberValidator
import kotlinx.coroutines.flow.FlowCollector

class WhitespaceStripper(
    private val downstream: FlowCollector<String>
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val withoutWhitespaces = value.replace(PhoneNumberValidator.NON_DIGIT_PATTERN, "")
        downstream.emit(withoutWhitespaces)
    }
}
