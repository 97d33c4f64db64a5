package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.app.AppState
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationDispatcher
import com.syrefen.notifications.NotificationHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navigation.QuestNavigator

/**
 * A push about a task: shown with its title; a tap opens the task's details when the push
 * belongs to the event the app is in (or names none), over its course's page when it names a
 * course, and otherwise only shows its title.
 */
class NotificationHandlerTask(
    val questScreens: QuestNavigator,
    private val appState: AppState,
    private val dispatcher: NotificationDispatcher,
) : NotificationHandler<Notification.Task> {

    override suspend fun onNotificationReceived(context: Context, notification: Notification.Task) {
        dispatcher.showNotification(notification) {
            setContentTitle(notification.title)
        }
    }

    override suspend fun onNotificationClicked(context: Context, notification: Notification.Task) {
        withContext(Dispatchers.Main) {
            val eventId = notification.extra?.eventId ?: appState.eventId
            val taskId = notification.taskId
            val courseId = notification.courseId
            if (eventId != appState.eventId || taskId == null) {
                NotificationHandlerTaskOnNotificationClicked2(context, notification.title)(this)
            } else if (courseId != null) {
                NotificationHandlerTaskOnNotificationClicked3(context, this@NotificationHandlerTask, courseId, notification, taskId)(this)
            } else {
                NotificationHandlerTaskOnNotificationClicked4(context, this@NotificationHandlerTask, taskId)(this)
            }
        }
    }
}
