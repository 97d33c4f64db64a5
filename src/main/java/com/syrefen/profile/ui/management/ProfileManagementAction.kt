/*
 * Both classes are plain function objects that run logout work in a supplied coroutine scope, so
 * cancelling that scope also cancels any work still pending.
 */
package com.syrefen.profile.ui.management

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProfileManagementAction(
    private val model: SessionEntry,
    private val scope: CoroutineScope,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // The launched job is not returned, so a caller of invoke gets no signal when logout
        // finishes or fails.
        scope.launch {
            model.logout(context)
        }
    }
}

// Closes the dialog first, then triggers the logout callback from a coroutine.
internal class LogoutConfirmAction(
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
    private val onLogoutClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onDismiss()
        scope.launch {
            onLogoutClick()
        }
    }
}
