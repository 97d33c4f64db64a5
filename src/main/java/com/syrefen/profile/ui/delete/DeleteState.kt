/*
 * Immutable screen state for profile deletion; toString labels it State rather than DeleteState.
 */
package com.syrefen.profile.ui.delete

data class DeleteState(
    val description: String?,
    val progress: Boolean,
    val alert: String?,
    val conformationAlert: Boolean,
) {
    override fun toString(): String =
        "State(description=$description, progress=$progress, alert=$alert, conformationAlert=$conformationAlert)"
}
