/*
 * Clears and routes notifications per screen. start watches app state and, each time the app
 * enters the foreground, cancels the posted notifications of the screen on top and deletes that
 * screen's stored records. Clicks go to a handler picked by the notification's class, or to an
 * error dialog. clear runs the same cancel-then-delete step for a given screen id.
 */
package com.syrefen.notifications

import android.content.Context
import com.syrefen.app.AppState
import com.syrefen.flow.NamedScreen
import com.syrefen.notifications.data.DefaultNotificationsRepository
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DefaultNotificationPresenter(
    private val notifications: DefaultNotificationsRepository,
    private val notificationService: NotificationDispatcher,
    private val flowHelper: FlowHelper,
    private val handlersByType: Map<Any?, NotificationHandler?>,
    private val scope: CoroutineScope
) {

    fun start(appStates: Flow<AppState>) {
        scope.launch {
            appStates
                .filter { it == AppState.FOREGROUND }
                .collectLatest {
                    // Drop the notifications that belong to the screen currently on top
                    val component = flowHelper.current?.history?.peek(0)
                    // With no current flow, or a top entry that is not a NamedScreen, nothing is
                    // cancelled or deleted.
                    val screenId = (component as? NamedScreen)?.name ?: return@collectLatest

                    // The stored notifications are read before deleteComponent removes them. In
                    // the reverse order there would be nothing left to cancel.
                    notificationService.cancelNotifications(notifications.getNotifications(screenId))
                    notifications.deleteComponent(screenId)
                }
        }
    }

    fun onNotificationClicked(
        context: Context,
        notification: NotificationExtension
    ) {
        scope.launch {
            // The map is keyed by the notification's class. A missing or null entry ends the click
            // quietly, without showing a dialog.
            val handler = handlersByType[notification::class] as? NotificationHandler ?: return@launch
            val time = notification.extra?.time

            if (shouldHandleNotification(notification, false)) {
                handler.handle(context, notification)
            } else {
                showUnhandledError(context, time)
            }
        }
    }

    suspend fun <T : NotificationExtension> onNotificationReceived(
        context: Context,
        notification: T
    ) {
        TODO()
    }

    suspend fun clear(screenId: String) {
        notificationService.cancelNotifications(notifications.getNotifications(screenId))
        notifications.deleteComponent(screenId)
    }

    private suspend fun <T : NotificationExtension> shouldHandleNotification(
        notification: T,
        notificationWasSeen: Boolean
    ): Boolean {
        TODO()
    }

    private suspend fun showUnhandledError(
        context: Context,
        time: Long?
    ) {
        val message: String = TODO()

        // The dialog is built and shown on the main thread because the scope's dispatcher may be a
        // background one.
        withContext(Dispatchers.Main) {
            MaterialAlertDialogBuilder(context)
                .setMessage(message)
                .setPositiveButton(R.string.okay, null)
                .show()
        }
    }
}
