package com.syrefen

import com.syrefen.badges.BadgeService
import com.syrefen.badges.DefaultBadgeService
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
import com.syrefen.sentry.SentryService
import com.syrefen.service.AlertNotifications
import com.syrefen.service.AppAnalyticsService
import com.syrefen.service.DigestNotifications
import com.syrefen.service.DownloadListener2
import com.syrefen.service.notifications.AppPathNotificationHandler
import com.syrefen.service.notifications.CourseNotificationHandler
import com.syrefen.service.notifications.FeedNotificationHandler
import com.syrefen.service.notifications.LocalNotificationHandler
import com.syrefen.service.notifications.MediaNotificationHandler
import com.syrefen.service.notifications.MeetingNotificationHandler
import com.syrefen.service.notifications.MeetingsTimeSettingsNotificationHandler
import com.syrefen.service.notifications.NotificationHandlerAlert
import com.syrefen.service.notifications.PollNotificationHandler
import com.syrefen.service.notifications.QuestNotificationHandler
import com.syrefen.service.notifications.SessionNotificationHandler
import com.syrefen.service.notifications.TaskNotificationHandler
import com.syrefen.service.notifications.TrackNotificationHandler
import com.syrefen.service.notifications.WebNotificationHandler
import com.syrefen.time.TimeProvider
import com.syrefen.ui.dynamic.DynamicValuesManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * The start-up steps of AppComponent that wait for classes not yet in the build (Sentry, analytics,
 * API settings, the notification handlers of part M, and the services started after them). They
 * stand here as AppComponent wrote them, in its order; AppComponent calls this once they compile.
 */
internal fun AppComponent.startServices() {
    val sentry = get<SentryService>()
    val analytics = get<AppAnalyticsService>()
    val notificationDispatcherInject = get<NotificationsComponent>()
    val badgesInject = get<BadgeService>()
    val timeInject = get<TimeProvider>()
    val favoritesInject = get<FavoritesMarker>()
    val meetingsInject = get<MeetingsSyncService>()
    val dynamicUiInject = get<DynamicValuesManager>()
    val azureNotificationsInject = get<NotificationsSettings2>()
    val chatsInject = get<ChatComponent>()

        // Sentry is started before analytics and API settings, so those later start-up steps
        // already run with it active.
        sentry.start()
        analytics.start()
        // ApiSettingsService is started by AppComponent's init.

        // The presenter is started before its handlers are registered. Entries added here replace
        // any existing handler for the same notification class, and a later key in this map wins
        // over an earlier one. Question, QuestionReply and Chat reuse instances bound in Koin,
        // while the other handlers are built fresh here.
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
                Notification.Meeting::class to MeetingNotificationHandler(
                    marker = get(),
                    eventsRepository = get(),
                    attendeesRepository = get(),
                    profileRepository = get(),
                    notificationsRepository = get(),
                    meetingsRepository = get(),
                    dispatcher = get(),
                    meetingsService = get(),
                ),
                Notification.MeetingsTimeSettings::class to MeetingsTimeSettingsNotificationHandler(
                    marker = get(),
                    eventsRepository = get(),
                    profileRepository = get(),
                    configProvider = get(),
                ),
                Notification.Poll::class to PollNotificationHandler(
                    marker = get(),
                    eventsRepository = get(),
                    notificationsRepository = get(),
                    analytics = get(),
                    appPreferences = get(),
                    flowStateStore = get(),
                    dispatcher = get(),
                    analyticsService = get(),
                ),
                Notification.Feed::class to FeedNotificationHandler(
                    appPreferences = get(),
                    eventsRepository = get(),
                    tokenSource = get(),
                    profileRepository = get(),
                    notificationsRepository = get(),
                    flowStateStore = get(),
                    dispatcher = get(),
                    messagesModel = get(),
                ),
                Notification.Session::class to SessionNotificationHandler(
                    marker = get(),
                    sessionDataSource = get(),
                    sessionNavigator = get(),
                ),
                Notification.Web::class to WebNotificationHandler(
                    notificationsRepository = get(),
                    appPreferences = get(),
                    flowStateStore = get(),
                    dispatcher = get(),
                    webViewFactory = get(),
                ),
                Notification.AppPath::class to AppPathNotificationHandler(
                    dispatcher = get(),
                    appMarkerD = get(),
                ),
                Notification.Question::class to get<DigestNotifications>(),
                Notification.QuestionReply::class to get<AlertNotifications>(),
                Notification.Chat::class to get<ChatNotificationListener>(),
                Notification.Media::class to MediaNotificationHandler(
                    appPreferences = get(),
                    flowStateStore = get(),
                    navigator = get(),
                ),
                Notification.Quest::class to QuestNotificationHandler(
                    appPreferences = get(),
                    marker = get(),
                    eventsRepository = get(),
                    flowStateStore = get(),
                    dispatcher = get(),
                    tokenProvider = get(),
                ),
                Notification.Course::class to CourseNotificationHandler(
                    appPreferences = get(),
                    appMarkerE = get(),
                    eventsRepository = get(),
                    flowStateStore = get(),
                    notificationDispatcher = get(),
                    menuFlowResetter = get(),
                    dashboardFeatureContract = get(),
                    configSource = get(),
                    authTokenProvider = get(),
                    tokenSource = get(),
                    eventsRepository2 = get(),
                ),
                Notification.Track::class to TrackNotificationHandler(
                    appPreferences = get(),
                    appMarkerE = get(),
                    eventsRepository = get(),
                    flowStateManager = get(),
                    notificationDispatcher = get(),
                    menuFlowResetter = get(),
                    dashboardFeatureContract = get(),
                    trackActions = get(),
                    tokenSource = get(),
                    eventsRepository2 = get(),
                ),
                Notification.Task::class to TaskNotificationHandler(
                    appPreferences = get(),
                    appMarkerE = get(),
                    eventsRepository = get(),
                    flowStateStore = get(),
                    notificationDispatcher = get(),
                    menuFlowResetter = get(),
                    dashboardFeatureContract = get(),
                    roomStore = get(),
                    tokenProvider = get(),
                    tokenSource = get(),
                    eventsRepository2 = get(),
                    notificationsRepository = get(),
                )
            )
        }

        (badgesInject as DefaultBadgeService).start()
        timeInject.start()
        favoritesInject.start()
        (meetingsInject as DefaultMeetingsAlarmService).start()
        dynamicUiInject.start()
        (azureNotificationsInject as PushHandler).start()
        (chatsInject as ChatSessionManager).start()
}
