/*
 * Boots the application's dependency graph and long-lived services when the process starts. On
 * construction it starts Koin with the app, map and notification-UI modules, then resolves and
 * starts crash reporting, analytics, API settings, badges and the other services in a fixed order.
 * Every injected property is lazy, so nothing is resolved from Koin before startKoin has run in
 * init. It then feeds each distinct update from AppPreferences into AppStateListener, which pauses
 * or restarts the services exposed below.
 */
package com.syrefen

import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import android.content.ComponentName
import android.content.pm.PackageManager
import com.syrefen.app.AppPreferences
import com.syrefen.badges.BadgeService
import com.syrefen.badges.DefaultBadgeService
import com.syrefen.app.AppSettings
import com.syrefen.downloader.DefaultFileDownloader
import com.syrefen.favorites.FavoritesMarker
import com.syrefen.feeds.FeedsService
import com.syrefen.metrics.ActivityMetricsSource
import com.syrefen.polls.service.SessionPollsSyncService
import com.syrefen.service.ApiSettingsService
import com.syrefen.service.EventManager
import com.syrefen.sentry.SentryService
import com.syrefen.service.QuestionsSyncService
import com.syrefen.service.AppAnalyticsService
import com.syrefen.service.DownloadToastListener
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger2
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

/**
 * Declared fields only create lazy Koin delegates, so building the instance resolves nothing until
 * init has started Koin and a property is first read.
 */
class AppComponent(val app: App) : KoinComponent {

    private val sentry by inject<SentryService>()
    private val analytics by inject<AppAnalyticsService>()
    private val picassoComponent by inject<Picasso>()
    private val badgesInject by inject<BadgeService>()
    private val appInject by inject<AppPreferences>()

    /**
     * The app's settings (language), read by App on a configuration change.
     */
    val appSettings = inject<AppSettings>()
    /**
     * Resolved on first read like the others; an access before startKoin would fail because no
     * Koin context exists yet.
     */
    private val eventsRepository by inject<com.syrefen.events.EventsRepository>()
    private val codePusher by inject<CodePusher>()
    private val appService by inject<AppService>()
    private val questionReviewsComponent by inject<QuestionReviewsComponent>()
    private val chatRouter by inject<ChatRouter>()

    /**
     * The services that AppStateListener pauses when the app goes to the background and starts
     * again when it comes to the foreground.
     */
    internal val eventsStore = inject<EventManager>()
    internal val pollsService = inject<SessionPollsSyncService>()
    internal val questionsService = inject<QuestionsSyncService>()
    internal val favoritesStore = inject<FavoritesMarker>()
    internal val feedPostActions = inject<FeedsService>()
    internal val activityMetricsSource = inject<ActivityMetricsSource>()
    internal val fileDownloader = inject<DefaultFileDownloader>()
    /**
     * Built during field initialisation, before Koin starts, and given this component so it can
     * reach the service handles above.
     */
    private val appStateListener = AppStateListener(this)

    // Assigned once Koin has been started, see init
    internal val notificationService: DownloadToastListener
    /**
     * Created in init by createMainScope; it owns the preference-update collector launched at the
     * end of init.
     */
    private val mainScope: CoroutineScope

    private var firstCachedValue: Any? = null
    private var secondCachedValue: Any? = null
    private var thirdCachedValue: Any? = null
    private var fourthCachedValue: Any? = null

    init {
        startKoin {
            androidLogger(Level.ERROR)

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

        // Assigned here rather than at its declaration, so it exists only after Koin is running.
        notificationService = DownloadToastListener(app)
        mainScope = createMainScope()

        // Reading picassoComponent resolves Picasso from Koin; Picasso throws if a singleton
        // instance has already been set, so this may run only once per process.
        Picasso.setSingletonInstance(picassoComponent)

        sentry.start()
        analytics.start()

        // The API's headers follow the language, the current event and its user; this starts on
        // the main thread's next turn, once the process start is done.
        mainScope.launch(Dispatchers.Main) { get<ApiSettingsService>().start() }
        startServices()

        // The process lifecycle starts from the manifest's startup provider before the app; a host
        // that installs no providers (Robolectric) gets the provider run here.
        if (!AppInitializer.getInstance(app).isEagerlyInitialized(ProcessLifecycleInitializer::class.java)) {
            val provider = ComponentName(app, InitializationProvider::class.java)
            // attachInfo runs the provider's onCreate, which runs the initializers named in its
            // meta-data; getProviderInfo throws if the provider is not in the manifest.
            InitializationProvider().attachInfo(app, app.packageManager.getProviderInfo(provider, PackageManager.GET_META_DATA))
        }

        // Comes after the check above, since ProcessLifecycleOwner must be initialised before its
        // lifecycle dispatches foreground and background events.
        ProcessLifecycleOwner.get().lifecycle.addObserver(appInject)

        (badgesInject as DefaultBadgeService).start()

        // distinctUntilChanged passes a value only when it differs from the previous one, so a
        // repeated state does not restart or pause the services twice.
        appInject.observeUpdate()
            .distinctUntilChanged()
            .onEach {
                // While thirdCachedValue is null, QuestionReviewsComponent is resolved from Koin
                // before the listener runs.
                if (thirdCachedValue == null) {
                    get<QuestionReviewsComponent>()
                }
                appStateListener(it)
            }
            .launchIn(mainScope)
    }
}
