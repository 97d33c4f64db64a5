package com.syrefen

import com.syrefen.chats.service.ChatComponent
import com.syrefen.chats.service.ChatNotificationListener
import com.syrefen.chats.service.ChatSessionManager
import com.syrefen.favorites.FavoritesMarker
import com.syrefen.meetings.service.DefaultMeetingsAlarmService
import com.syrefen.meetings.service.MeetingsSyncService
import com.syrefen.notifications.Notification
import com.syrefen.notifications.NotificationPresenter
import com.syrefen.notifications.NotificationsComponent
import com.syrefen.notifications.NotificationsSettings2
import com.syrefen.notifications.azure.PushHandler
import com.syrefen.service.notifications.AppPathNotificationHandler
import com.syrefen.service.notifications.FeedNotificationHandler
import com.syrefen.service.notifications.MeetingNotificationHandler
import com.syrefen.service.notifications.LocalNotificationHandler
import com.syrefen.service.notifications.MediaNotificationHandler
import com.syrefen.service.notifications.NotificationHandlerAlert
import com.syrefen.service.notifications.NotificationHandlerCourse
import com.syrefen.service.notifications.NotificationHandlerMeetingsTimeSettings
import com.syrefen.service.notifications.NotificationHandlerPolls
import com.syrefen.service.notifications.NotificationHandlerQuest
import com.syrefen.service.notifications.NotificationHandlerSession
import com.syrefen.service.notifications.NotificationHandlerWeb
import com.syrefen.service.notifications.NotificationHandlerTask
import com.syrefen.service.notifications.NotificationHandlerTrack
import com.syrefen.service.notifications.QuestionNotificationHandler
import com.syrefen.ui.dynamic.DynamicValuesManager
import org.koin.core.component.get

/**
 * The start-up steps of AppComponent after Koin: the notification presenter and its handlers, and
 * the services started after them. AppComponent's init calls this once. Still out of the build,
 * with the class it waits for: the time start (TimeProvider has no start).
 */
internal fun AppComponent.startServices() {
    val notificationDispatcherInject = get<NotificationsComponent>()
    val meetingsInject = get<MeetingsSyncService>()
    val chatsInject = get<ChatComponent>()

        // The presenter is started before its handlers are registered. Entries added here replace
        // any existing handler for the same notification class, and a later key in this map wins
        // over an earlier one. Chat reuses the instance bound in Koin,
        // while the other handlers are built fresh here.
        val questions = QuestionNotificationHandler(sessionNavigator = get(), appState = get(), dispatcher = get())
        with(notificationDispatcherInject as NotificationPresenter) {
            start()
            handlersByType += mapOf(
                Notification.Alert::class to NotificationHandlerAlert(
                    appPreferences = get(),
                    notificationsRepository = get(),
                    flowStateStore = get(),
                    dispatcher = get(),
                ),
                Notification.Local::class to LocalNotificationHandler(),
                Notification.AppPath::class to AppPathNotificationHandler(
                    dispatcher = get(),
                    appMarkerD = get(),
                ),
                Notification.Chat::class to get<ChatNotificationListener>(),
                Notification.Session::class to NotificationHandlerSession(
                    sessionNavigator = get(),
                    appState = get(),
                    dispatcher = get(),
                ),
                Notification.Web::class to NotificationHandlerWeb(
                    webViewer = get(),
                    appState = get(),
                    dispatcher = get(),
                ),
                Notification.Question::class to questions,
                Notification.QuestionReply::class to questions,
                Notification.Track::class to get<NotificationHandlerTrack>(),
                Notification.Task::class to get<NotificationHandlerTask>(),
                Notification.Poll::class to NotificationHandlerPolls(navigator = get(), appState = get(), dispatcher = get()),
                Notification.MeetingsTimeSettings::class to NotificationHandlerMeetingsTimeSettings(appState = get(), dispatcher = get()),
                Notification.Quest::class to NotificationHandlerQuest(navigator = get(), appState = get(), dispatcher = get()),
                Notification.Meeting::class to MeetingNotificationHandler(appState = get(), dispatcher = get()),
                Notification.Feed::class to FeedNotificationHandler(appState = get(), dispatcher = get()),
                Notification.Media::class to MediaNotificationHandler(get(), get(), get()),
                Notification.Course::class to NotificationHandlerCourse(
                    preferences = get(), activeEvent = get(), eventRepository = get(), flowHolder = get(), notifier = get(),
                    menuRepository = get(), dashboardStore = get(), navigator = get(), eventSync = get(), eventStore = get(),
                ),
            )
        }

        (get<NotificationsSettings2>() as PushHandler).start()
        (meetingsInject as DefaultMeetingsAlarmService).start()
        (chatsInject as ChatSessionManager).start()
        // The favourites sync follows the current event and its sign-in from here on; AppStateListener
        // pauses it and the feed sync in the background and starts them in the foreground.
        get<FavoritesMarker>().start()
        get<com.syrefen.favorites.FavoritesAlarmsMarker>().start()
        // The event branding follows the current event's settings and strings from here on.
        get<DynamicValuesManager>().start()
}
