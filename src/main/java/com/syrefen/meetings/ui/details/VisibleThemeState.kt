/*
 * Immutable state for a shown theme field, editable or read-only.
 */
package com.syrefen.meetings.ui.details

data class VisibleThemeState(
    val theme: String,
    val isEditable: Boolean,
) : ThemeFieldState {

    override fun toString(): String = "Visible(theme=$theme, isEditable=$isEditable)"
}
