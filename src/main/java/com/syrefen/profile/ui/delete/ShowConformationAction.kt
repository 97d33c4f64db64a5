/*
 * Opens the delete confirmation dialog by setting conformationAlert to true; deleteProfile sets it
 * back to false when it starts.
 */
package com.syrefen.profile.ui.delete

internal class ShowConformationAction(private val receiver: DeleteProfileViewModel) : () -> Unit {
    override fun invoke() {
        receiver.state = receiver.state.copy(conformationAlert = true)
    }
}
