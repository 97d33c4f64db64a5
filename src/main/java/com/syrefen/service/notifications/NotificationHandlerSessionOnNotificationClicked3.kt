/*
 * When a session notification is clicked, this shows a dialog with the notification's title as its
 * message and one positive button with a null listener, so tapping the button only dismisses the
 * dialog.
 */
package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.notifications.Notification
import kotlinx.coroutines.CoroutineScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogView

internal class NotificationHandlerSessionOnNotificationClicked3(
    private val context: Context,
    private val notification: Notification.Session,
)
{
    suspend operator fun invoke(scope: CoroutineScope)
    {
        with(notification) {

            // Inside the with block, title resolves to the notification's own property.
            DialogView(context, 0).setMessage(title)
                .setPositiveButton(2131951892, null).show()
        }
    }
}
