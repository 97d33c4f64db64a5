/*
 * Presents the stored error text as a dialog. Each call of this no-argument function builds a new
 * dialog from the stored context and shows it.
 */
package com.syrefen.service.notifications

import android.content.Context
import androidx.room.H_2
import com.syrefen.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder as AlertDialogBuilder

internal class NotificationHandlerQuestOnNotificationClicked2(
    private val context: Context,
    private val error: CharSequence
) : () -> Unit {
    public override fun invoke() {
        // 0 means no theme override, so the context's theme applies.
        val builder = AlertDialogBuilder(context, 0)
        // Dialog message
        builder.setMessage(error)
        // Positive button without a click listener
        H_2.A(builder, R.string.application_ok, null, "setPositiveButton(textId, null)").show()
    }
}
