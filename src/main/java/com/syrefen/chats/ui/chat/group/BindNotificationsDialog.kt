/*
 * Shows a fixed-text alert whose positive button passes PresenterAction (code 0) to
 * DialogClickListener (code 2).
 */
package com.syrefen.chats.ui.chat.group

import com.syrefen.auth.common.logininput.DialogClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

internal suspend fun ChatScreen.bindNotificationsDialog(
    presenter: GroupChatPresenter
) {
    val action = PresenterAction(presenter, 0)
    val view = this as GroupChatView
    val builder = AlertDialogBuilder(view.context, 0)
    builder.setTitle(2131951847)
    builder.setMessage(2131951846)
    builder.setPositiveButton(2131951892, DialogClickListener(action, 2))
    // Back presses and taps outside cannot dismiss the dialog, so the positive button is the only
    // way to close it.
    builder.setCancelable(false)
    builder.create().show()
}
