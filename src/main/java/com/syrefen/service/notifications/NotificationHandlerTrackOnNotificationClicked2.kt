package com.syrefen.service.notifications

import android.content.Context
import androidx.room.H_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogView

internal class NotificationHandlerTrackOnNotificationClicked2(
    private val context: Context,
    private val error: CharSequence
) {
    /**
     * Builds a new dialog on every call, with the error text as its message.
     */
    operator fun invoke() {
        val builder = DialogView(context, 0)
        builder.setMessage(error)
        // Shows the dialog with a positive button that has no listener
        H_2.A(builder, 2131951892, null, "setPositiveButton(textId, null)").show()
    }
}
