/*
 * Handles alert pushes. On receipt it shows a big-text system notification with the alert's title
 * and message. It records component alerts in the repository, and it shows nothing when the app is
 * in the foreground on the screen whose key equals the alert's componentId. On tap it deletes that
 * record and shows a dialog on the main thread with the message, or with the title when the
 * message is missing or empty.
 */
package com.syrefen.service.notifications

import android.content.Context
import androidx.room.H_2
import com.syrefen.app.AppPreferences
import com.syrefen.flow.FlowStateStore
import com.syrefen.flow.NamedScreen
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationDispatcher
import com.syrefen.notifications.NotificationHandler
import com.syrefen.notifications.data.DefaultNotificationsRepository
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.core.app.NotificationCompat.BigTextStyle

internal class NotificationHandlerAlert(
    val appPreferences: AppPreferences,
    val notificationsRepository: DefaultNotificationsRepository,
    val flowStateStore: FlowStateStore,
    val dispatcher: NotificationDispatcher
) : NotificationHandler<Notification> {
    /**
     * Casts without checking, so any Notification other than Alert throws ClassCastException.
     */
    override suspend fun onNotificationReceived(context: Context, n: Notification) =
        handleReceived(n as Notification.Alert)

    override suspend fun onNotificationClicked(context: Context, n: Notification) =
        handleClicked(context, n as Notification.Alert)

    suspend fun handleReceived(n: Notification.Alert) {
        val componentId = n.componentId
        // Reads the top history entry. The result is null when there is no flow state or the entry
        // is not a NamedScreen, and then the foreground check cannot match.
        val screen = flowStateStore.state?.b?.peek<Any>(0) as? NamedScreen

        // Skips the system notification while the app is in the foreground showing this component's
        // screen.
        if (appPreferences.isInForeground && screen is NamedScreen && componentId != null && componentId == screen.key) {
            return
        }

        // Saved only for component alerts (the component's badge counts them); handleClicked deletes
        // the same id and component pair.
        componentId?.let {
            notificationsRepository.save(n.id, it)
        }

        // The block runs on the builder after the dispatcher's defaults are set. The message
        // serves as both the collapsed text and the expanded big text.
        dispatcher.showNotification(n) {
            setStyle(BigTextStyle().bigText(n.alertMessage()))
            setContentTitle(n.alertTitle())
            setContentText(n.alertMessage())
            setTicker(n.alertTitle())
        }
    }

    suspend fun handleClicked(context: Context, n: Notification.Alert) {
        n.componentId?.also {
            notificationsRepository.delete(n.id, it)
        }

        // An alert with a null or empty message, for example "", falls back to the title.
        val m = n.alertMessage()?.takeIf(String::isNotEmpty) ?: n.alertTitle()

        // Dialogs must be built and shown on the main thread, while this suspend function may be
        // called from another dispatcher.
        withContext(Dispatchers.Main) {
            val builder = DialogView(context, 0)
            builder.setMessage(m)
            // Shows the dialog with a positive button that has no listener
            H_2.A(builder, 2131951892, null, "setPositiveButton(textId, null)").show()
        }
    }
}
