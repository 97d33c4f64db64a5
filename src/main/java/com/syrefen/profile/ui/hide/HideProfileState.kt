/*
 * Holds whether the hide request is running and the error text to show, if any.
 */
package com.syrefen.profile.ui.hide

data class HideProfileState(
    val progress: Boolean,
    val error: String?
)
