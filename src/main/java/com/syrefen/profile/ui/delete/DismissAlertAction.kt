/*
 * Clears the alert text in the view model's state and leaves every other field unchanged.
 */
package com.syrefen.profile.ui.delete

internal class DismissAlertAction(private val receiver: DeleteProfileViewModel) : () -> Unit {
    override fun invoke() {
        receiver.state = receiver.state.copy(alert = null)
    }
}
