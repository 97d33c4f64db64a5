/*
 * Switches the invitation bar's progress indicator and both buttons between a loading and an idle
 * state.
 */
package com.syrefen.chats.ui.chat.direct

import com.syrefen.chats.ui.chat.messages.invitation.ChatInvitationView
import com.syrefen.view.fadeInWithDefaults
import com.syrefen.view.fadeOut

internal fun setLoading(view: ChatInvitationView, loading: Boolean) {
    if (loading) {
        view.binding.apply {
            progress.fadeInWithDefaults()
            // Disabled buttons ignore taps, so a second answer can't be sent while one is pending.
            firstButton.isEnabled = false
            // Cancelling first keeps a still-running fade from overriding the new alpha target.
            firstButton.animate().cancel()
            firstButton.animate().alpha(0.2f)
            secondButton.isEnabled = false
            secondButton.animate().cancel()
            secondButton.animate().alpha(0.2f)
        }
    } else {
        // Mirrors the loading branch, re-enabling both buttons and restoring full opacity.
        view.binding.apply {
            progress.fadeOut()
            firstButton.isEnabled = true
            firstButton.animate().cancel()
            firstButton.animate().alpha(1f)
            secondButton.isEnabled = true
            secondButton.animate().cancel()
            secondButton.animate().alpha(1f)
        }
    }
}
