/*
 * When a task notification is clicked, this shows the given error text in a dialog whose only
 * button has a null listener, so tapping it just closes the dialog.
 */
package com.syrefen.service.notifications

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogView

internal class NotificationHandlerTaskOnNotificationClicked2(
    private val context: Context,
    private val error: CharSequence,
)
{
    suspend operator fun invoke(scope: CoroutineScope)
    {
        // No reference to the dialog is kept, so nothing here can dismiss it later.
        DialogView(context, 0).setMessage(error)
            .setPositiveButton(2131951892, null).show()
    }
}
