/*
 * Handles course notifications for the event flow. On receipt, it decides whether to show one from
 * the foreground state and the top entry of the flow state's stack. On click, it validates the
 * payload and rejects notifications for an event other than the current one. It then loads that
 * event's settings, and whether they contain a Courses component decides how the course is opened.
 * Error and navigation calls switch to the main dispatcher, while repository and settings lookups
 * run on the caller's context.
 */
package com.syrefen.service.notifications

import android.content.Context
import com.syrefen.DashboardFeatureContract
import com.syrefen.R
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.app.CurrentEventProvider as ActiveEventProvider
import com.syrefen.app.AppPreferences
import com.syrefen.events.EventCourses
import com.syrefen.events.TokenSource
import com.syrefen.flow.FlowStateStore
import com.syrefen.flow.TimeSource
import com.syrefen.menu.MenuFlowResetter
import com.syrefen.multievent.data.EventsRepository
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationDispatcher
import com.syrefen.notifications.NotificationHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import navigation.QuestNavigator as Navigator

class NotificationHandlerCourse(
    private val preferences: AppPreferences,
    private val activeEvent: ActiveEventProvider,
    private val eventRepository: EventsRepository,
    private val flowHolder: FlowStateStore,
    private val notifier: NotificationDispatcher,
    private val menuRepository: MenuFlowResetter,
    val dashboardStore: DashboardFeatureContract,
    val navigator: Navigator,
    private val eventSync: TokenSource,
    private val eventStore: EventCourses,
) : NotificationHandler<Notification.Course> {

    override suspend fun onNotificationReceived(context: Context, notification: Notification.Course) {
        // A null flow state or history leaves currentQuest null, which is not a TimeSource, so the
        // notification is shown. In the background it is always shown.
        val currentQuest = flowHolder.state?.b?.peek<Any>(0)
        // Suppress the notification while the referenced quest is already on screen
        val shouldNotify = !preferences.isInForeground || (
            currentQuest !is TimeSource || currentQuest.duration != notification.courseId)

        // Example: in the foreground with a TimeSource on top whose duration is 7, a notification
        // with courseId 7 is dropped, while courseId 8 is shown.
        if (shouldNotify) {
            notifier.showNotification(notification) { setContentTitle(notification.title) }
        }
    }

    private suspend fun getWrongEventErrorMessage(context: Context, eventId: Long): String {
        val event = eventRepository.getEventById(eventId)

        // A missing event and an empty title both fall back to the generic error text, so the
        // message never shows a blank title.
        return if (event?.title.isNullOrEmpty())
            context.getString(R.string.notifications_error)
        else
            context.getString(R.string.notifications_wrong_event, event?.title)
    }

    override suspend fun onNotificationClicked(context: Context, notification: Notification.Course) {
        val eventId = notification.extra?.eventId

        // Both eventId and courseId are required; either missing only logs a warning and ignores
        // the click.
        if (eventId == null) {
            Logger.warn("Notifications", "Unable to handle course notification: eventId is missing")
            return
        }

        val questId = notification.courseId

        if (questId == null) {
            Logger.warn("Notifications", "Unable to handle course notification: questId is missing or malformed")
            return
        }

        // Clicking a notification for an event other than the current one shows an error naming
        // that event instead of navigating.
        if (eventId != activeEvent.currentEventId()) {
            val errorMessage = getWrongEventErrorMessage(context, eventId)

            withContext(Dispatchers.Main) { showCourseError(context, errorMessage) }

            return
        }

        // The stored timestamp is passed to the settings request alongside the id; only the first
        // Courses component in the returned list is used.
        val timestamp = eventStore.getTimestamp(eventId)
        val config = eventSync.api.getSettings(eventId, timestamp)
        val courseComponentConfig = config.components.filterIsInstance<EventComponent.Courses>().firstOrNull()

        // Without a Courses component, the click falls back to showing the quest directly by its
        // id through the navigator.
        if (courseComponentConfig != null) {

            withContext(Dispatchers.Main) {
                openCourseEvent(eventId, context, courseComponentConfig, questId)
            }
        } else {
            withContext(Dispatchers.Main) { showCourseQuest(navigator, context, questId) }
        }
    }
}
