package com.syrefen

import androidx.lifecycle.ProcessLifecycleOwner
import com.syrefen.app.AppPreferences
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
import com.syrefen.service.ApiSettingsService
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
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logging.Logger2
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

/**
 * Owns process start-up. It starts Koin, sets the Picasso singleton, starts the app services and
 * maps each notification type to its handler.
 */
class AppComponent(private val app: App) : KoinComponent {

    /**
     * These delegates are lazy and only resolve on first access. That first access happens in init
     * after startKoin, which is why they can be declared before Koin exists.
     */
    private val sentry by inject<SentryService>()
    private val analytics by inject<AppAnalyticsService>()
    private val apiSettings by inject<ApiSettingsService>()
    private val picassoComponent by inject<Picasso>()
    private val appInject by inject<AppPreferences>()
    private val eventsRepository by inject<com.syrefen.events.EventsRepository>()
    private val codePusher by inject<CodePusher>()
    private val appService by inject<AppService>()
    private val badgesInject by inject<BadgeService>()
    private val timeInject by inject<TimeProvider>()
    private val favoritesInject by inject<FavoritesMarker>()
    private val mockQuizComponent by inject<com.syrefen.flow.mock_quiz.MockQuizComponent>()
    private val mockQuizMarker by inject<com.syrefen.flow.mock_quiz.MockQuizMarker>()
    private val meetingsInject by inject<MeetingsSyncService>()
    private val dynamicUiInject by inject<DynamicValuesManager>()
    private val notificationDispatcherInject by inject<NotificationsComponent>()
    private val azureNotificationsInject by inject<NotificationsSettings2>()
    private val questionReviewsComponent by inject<QuestionReviewsComponent>()
    private val chatsInject by inject<ChatComponent>()
    private val chatsMarker by inject<com.syrefen.chats.service.ChatsMarker>()
    private val chatRouter by inject<ChatRouter>()

    // Assigned once Koin has been started, see init
    private val notificationService: DownloadListener2
    /**
     * Created in init after Koin starts, and used to collect preference updates.
     */
    private val mainScope: CoroutineScope

    private var firstCachedValue: Any? = null
    private var secondCachedValue: Any? = null
    private var thirdCachedValue: Any? = null
    private var fourthCachedValue: Any? = null

    init {
        // Koin has to be started before anything else in this block, because every `by inject`
        // property and every `get()` below resolves from it. Starting Koin a second time in the
        // same process throws, so only one AppComponent may be created.
        startKoin {
            // Only messages at ERROR level from Koin itself reach the Android log.
            androidLogger(Level.ERROR)

            // Registers the application as the Android context that module definitions resolve.
            androidContext(app)

            modules(
                appModule,
                mapsModule,
                notificationsUiModule,
            )
        }

        Logger2.info(
            "App",
            "Application is started: appId=47, version=10.0.0(15155)",
        )

        // This listener is built directly from the app instead of being resolved from Koin.
        notificationService = DownloadListener2(app)
        mainScope = createMainScope()

        // Picasso throws if a singleton is already set or if Picasso.get() has already been
        // called, so this has to run before any code loads an image.
        Picasso.setSingletonInstance(picassoComponent)

        // Sentry is started before analytics and API settings, so those later start-up steps
        // already run with it active.
        sentry.start2()
        analytics.start()
        apiSettings.start()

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

        // Lifecycle observers must be added on the main thread, so init has to run there. The
        // casts in the following start calls throw ClassCastException if Koin binds these types to
        // any other implementation.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appInject)

        (badgesInject as DefaultBadgeService).start()
        timeInject.start()
        favoritesInject.start()
        (meetingsInject as DefaultMeetingsAlarmService).start()
        dynamicUiInject.start()
        (azureNotificationsInject as PushHandler).start()
        (chatsInject as ChatSessionManager).start()

        // distinctUntilChanged drops consecutive equal preference updates. The collection lives as
        // long as mainScope.
        appInject.observeUpdate()
            .distinctUntilChanged()
            .onEach {
                // While thirdCachedValue is null, every distinct update resolves
                // QuestionReviewsComponent from Koin again.
                if (thirdCachedValue == null) {
                    get<QuestionReviewsComponent>()
                }
            }
            .launchIn(mainScope)
    }
}
