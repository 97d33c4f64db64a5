/*
 * Immutable state for a date field that holds a date, with hint and highlight flags.
 */
package com.syrefen.meetings.ui.details

import java.util.Date

data class NonEmptyDateState(
    val date: Date,
    val isHintVisible: Boolean,
    val isHighlighted: Boolean,
) : DateFieldState {

    override fun toString(): String =
        "NonEmpty(date=$date, isHintVisible=$isHintVisible, isHighlighted=$isHighlighted)"
}
