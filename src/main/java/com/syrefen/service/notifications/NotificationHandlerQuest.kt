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
 * A push about a quest: shown with its title; a tap opens the quest's page when the push belongs
 * to the event the app is in (or names none), and otherwise only shows its title.
 */
class NotificationHandlerQuest(
    val navigator: QuestNavigator,
    private val appState: AppState,
    private val dispatcher: NotificationDispatcher,
) : NotificationHandler<Notification.Quest> {

    override suspend fun onNotificationReceived(context: Context, notification: Notification.Quest) {
        dispatcher.showNotification(notification) {
            setContentTitle(notification.title)
        }
    }

    override suspend fun onNotificationClicked(context: Context, notification: Notification.Quest) {
        withContext(Dispatchers.Main) {
            val eventId = notification.extra?.eventId ?: appState.eventId
            if (eventId == appState.eventId) {
                NotificationHandlerQuestOnNotificationClicked3(this@NotificationHandlerQuest, context, notification.questId)()
            } else {
                NotificationHandlerQuestOnNotificationClicked2(context, notification.title.orEmpty())()
            }
        }
    }
}
