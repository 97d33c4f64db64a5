/*
 * Immutable state for a location field holding text and a highlight flag.
 */
package com.syrefen.meetings.ui.details

data class NonEmptyLocationState(
    val location: String,
    val isHighlighted: Boolean,
) : LocationFieldState {

    override fun toString(): String = "NonEmpty(location=$location, isHighlighted=$isHighlighted)"
}
