/*
 * Hides the delete confirmation dialog by setting conformationAlert to false in the view model's
 * state.
 */
package com.syrefen.profile.ui.delete

internal class DismissConformationAction(private val receiver: DeleteProfileViewModel) : () -> Unit {
    override fun invoke() {
        receiver.state = receiver.state.copy(conformationAlert = false)
    }
}
