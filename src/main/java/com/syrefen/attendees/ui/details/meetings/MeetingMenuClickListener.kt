package com.syrefen.attendees.ui.details.meetings

import android.view.MenuItem
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder
import com.syrefen.app.BackgroundCoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener as M0

/**
 * Handles taps in a meeting's popup menu. The menu item id is used as an index into items.
 */
class MeetingMenuClickListener(

    val items: List<AttachmentNone>,
    val view: AttendeeMeetingView,
    val id: Long

) : M0 {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The menu item id is the index of the option in the list
        val option = items.getOrNull(item.itemId) ?: return false

        // Throws ClassCastException if the view holds any MeetingsPresenter other than
        // AttendeeMeetingPresenter.
        val presenter = view.presenter as AttendeeMeetingPresenter

        when (option) {
            // The Accept goes on when the tab is left (its pause cancels the presenter's jobs).
            ChatMessagesUploader ->
                BackgroundCoroutineContext.launch(Dispatchers.Main) {
                    try {
                        presenter.model.acceptMeeting()
                    } catch (e: java.io.IOException) {
                        // A failed Accept is shown in a dialog, as the tab's failed refresh is.
                        AlertDialogBuilder(view.context, 0).setMessage(y3_2.a(e, view.context)).setPositiveButton(2131951892, null).show()
                    }
                }
            MeetingReplyOption ->
                presenter.scope.launch { presenter.onReplyButtonClicked(id) }
            MeetingChangeOption ->
                presenter.scope.launch { presenter.onChangeButtonClicked(id) }
            MessageWithAuthorItem -> {
                val meetingView = presenter.view
                // onPause clears presenter.view, so no dialog is shown after the screen has
                // paused.
                if (meetingView != null) {
                    val context = meetingView.context
                    val builder = androidx.room.H_2.k(context, "getContext(...)", context, 0, 2131952297)
                    // Deletion runs only after the user confirms. The negative button just
                    // dismisses the dialog.
                    builder.setPositiveButton(2131951913) { _, _ ->
                        meetingView.presenter.onDeleteClicked(meetingView)
                    }
                    builder.setNegativeButton(2131951890, null)
                    builder.create().show()
                }
            }
        }

        return true
    }
}
