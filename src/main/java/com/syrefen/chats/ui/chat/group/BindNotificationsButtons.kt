/*
 * Turns the presenter's notification button state into changes on the progress view and the
 * buttons. Hide shows progress and disables the buttons. Loading, Closed and Error each complete
 * or hide the progress view, Error also shows an alert, and all three then write Show back into
 * notificationsState.
 */
package com.syrefen.chats.ui.chat.group

import androidx.room.H_2
import com.syrefen.ui.widget.CompletableProgressView
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

internal suspend fun ChatScreen.bindNotificationsButtons(
    presenter: GroupChatPresenter,
    buttons: ButtonsModel
) {
    val view = this as GroupChatView
    val state = presenter.notificationsState
    when (buttons) {
        is ButtonsModel.Show ->
            view.setNotificationsButtonsEnabled(true)
        is ButtonsModel.Hide -> {
            (view.binding.detailView as CompletableProgressView).show()

            view.setNotificationsButtonsEnabled(false)
        }
        is ButtonsModel.Loading -> {
            (view.binding.detailView as CompletableProgressView).complete()

            // Writing Show back resets the state once this outcome has been shown; the Show branch
            // is what enables the buttons again.
            state.value = ButtonsModel.Show
        }
        is ButtonsModel.Closed -> {
            (view.binding.detailView as CompletableProgressView).hide()

            state.value = ButtonsModel.Show
        }
        is ButtonsModel.Error -> {
            (view.binding.detailView as CompletableProgressView).hide()

            val message = y3_2.a(buttons.throwable, presenter.context)
            val builder = AlertDialogBuilder(view.context, 0)
            // With a null title the alert shows only the message built from the throwable.
            builder.setTitle(null as CharSequence?)
            builder.setMessage(message)
            H_2.A(builder, 2131951892, null, "setPositiveButton(textId, null)").show()

            state.value = ButtonsModel.Show
        }
    }
}
