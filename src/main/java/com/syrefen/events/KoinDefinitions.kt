/*
 * Builds the objects behind many Koin definitions, plus a few list helpers, from one Function2
 * whose integer id picks the branch. For definition branches, Koin passes the resolving Scope as
 * the first argument and, where used, the ParametersHolder as the second. The branch pulls its
 * dependencies from the scope and returns the new instance. The image branches chain through the
 * scope: the disk cache feeds the OkHttp client, and the Picasso builder resolves the downloader
 * and memory cache from it. The maps branch writes SDK configuration into static fields, and the
 * logging branch changes the global log sinks and the uncaught exception handler. The remaining
 * ids act as a meeting comparator, a rating-state constructor and key selectors.
 */
package com.syrefen.events

import android.os.StatFs
import com.syrefen.AppConfig
import com.syrefen.api.ApiSession
import com.syrefen.api.FeedsApi
import com.syrefen.api.MobileApi
import com.syrefen.api.mobile.entities.Task
import com.syrefen.app.AppPreferences
import com.syrefen.app.AppState
import com.syrefen.attendees.data.AttendeesRepository
import com.syrefen.auth.data.AuthRepository
import com.syrefen.auth.service.AuthService
import com.syrefen.data.EventDataRepository
import com.syrefen.favorites.FavoritesLocalRepository
import com.syrefen.favorites.FavoritesReminders
import com.syrefen.favorites.FavoritesRepository
import com.syrefen.feeds.FeedsLocalSource
import com.syrefen.feeds.FeedsRepository
import com.syrefen.imageviewer.ImageViewerNavigator
import com.syrefen.maps.vk.VkMapFragmentFactory
import com.syrefen.maps.vk.VkMapsProvider
import com.syrefen.meetings.data.Meeting
import com.syrefen.meetings.ui.list.MeetingListItem
import com.syrefen.menu.MenuRepository
import com.syrefen.picasso.OkHttpImageDownloader
import com.syrefen.picasso.PicassoDownloader
import com.syrefen.picasso.PicassoMemoryCache
import com.syrefen.polls.data.SessionRating
import com.syrefen.polls.data.SessionRatingState
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.qr.profile.ProfileQrGenerator
import com.syrefen.recaptcha.RecaptchaClient
import com.syrefen.sentry.SentryInitializer
import com.syrefen.service.HttpInterceptors
import com.syrefen.service.LoggingSetup
import com.syrefen.service.appupdate.AppUpdateChecker
import com.syrefen.tasks.feedback.FeedbackAttachment
import com.syrefen.time.TimeProvider
import com.google.android.gms.internal.mlkit_vision_barcode.B5_2
import com.google.android.gms.internal.mlkit_vision_barcode.I5_2
import com.squareup.picasso.LruCache
import com.squareup.picasso.Picasso
import crashlogging.CrashLogSink
import crashlogging.CrashReporterProvider
import feedstorage.FeedDatabase
import geo.GeoCoordinates
import httpclient.HttpClientSetup
import httpclient.PicassoDns
import koinsupport.ScopeFunction
import logging.Logger
import logging.LoggingExceptionHandler
import mapsconfig.VkMapsConfig
import mapsmodel.MapTheme
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.ext.getFullName
import ru.pelraro.maps.data.CompassLocationMode
import session.CurrentEvent
import storage.AppDatabase
import ui.HostActivity
import util.Keys
import java.io.File

/**
 * Koin definitions and small list/comparator lambdas, selected by [id].
 */
class KoinDefinitions(val id: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Returns Any? so each branch can yield a different type, and callers must cast the result to
     * what their id produces. A wrong argument type for the chosen id fails with
     * ClassCastException at that branch's first cast. Every id outside 0 to 28 falls to the
     * feedback attachment key branch.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (id) {
            0 -> {
                val scope = first as Scope
                val database = scope.get<AppDatabase>()
                // AppDatabase is resolved twice, once for each DAO. Whether both calls return the
                // same instance depends on how that definition is registered.
                val otherDatabase = scope.get<AppDatabase>()
                scope.get<AppConfig>()
                val eventsDao = database.eventsDao
                val eventDetailsDao = otherDatabase.eventDetailsDao
                EventsDataSource(eventsDao, eventDetailsDao)
            }
            1 -> {
                val scope = first as Scope
                val eventsRepository = scope.get<EventsRepository>()
                val eventSettingsRepository = scope.get<EventSettingsRepository>()
                EventsInteractor(eventsRepository, eventSettingsRepository)
            }
            2 -> {
                val scope = first as Scope
                val appState = scope.get<AppState>()
                val eventsRepository = scope.get<EventsRepository>()
                val eventSettingsRepository = scope.get<EventSettingsRepository>()
                EventSwitcher(appState, eventsRepository, eventSettingsRepository)
            }
            3 -> {
                val scope = first as Scope
                val currentEvent = scope.get<CurrentEvent>()
                val database = scope.get<AppDatabase>()
                // The event id is read once here, so this repository holds the id of the event
                // that was current when the definition ran.
                FavoritesLocalRepository(currentEvent.id, database.favoritesDao)
            }
            4 -> {
                val scope = first as Scope
                val currentEvent = scope.get<CurrentEvent>()
                val database = scope.get<AppDatabase>()
                val eventsRepository = scope.get<EventsRepository>()
                val apiSession = scope.get<ApiSession>()
                val mobileApi = scope.get<MobileApi>()
                val appState = scope.get<AppState>()
                val eventsService = scope.get<EventsService>()
                val eventsInteractor = scope.get<EventsInteractor>()
                val authRepository = scope.get<AuthRepository>()
                val authService = scope.get<AuthService>()
                val attendeesRepository = scope.get<AttendeesRepository>()
                // Like the local repository, this instance keeps the event id read at creation.
                FavoritesRepository(
                    currentEvent.id,
                    database.favoritesDao,
                    mobileApi,
                    apiSession,
                    eventsRepository,
                    appState,
                    eventsService,
                    authRepository,
                    eventsInteractor,
                    authService,
                    attendeesRepository,
                )
            }
            5 -> {
                val scope = first as Scope
                val context = scope.androidContext()
                val currentEvent = scope.get<CurrentEvent>()
                val timeProvider = scope.get<TimeProvider>()
                val eventDataRepository = scope.get<EventDataRepository>()
                val preferences = scope.get<AppPreferences>()
                // The reminders also keep the event id read at creation, while the other
                // collaborators come from the scope.
                FavoritesReminders(context, currentEvent.id, timeProvider, eventDataRepository, preferences)
            }
            6 -> {
                val scope = first as Scope
                val database = scope.get<FeedDatabase>()
                // As with the events data source, the database is resolved once for each DAO.
                val otherDatabase = scope.get<FeedDatabase>()
                FeedsLocalSource(database.postsDao, otherDatabase.feedsDao)
            }
            7 -> {
                val scope = first as Scope
                val feedsApi = scope.get<FeedsApi>()
                val database = scope.get<FeedDatabase>()
                val preferences = scope.get<AppPreferences>()
                val appState = scope.get<AppState>()
                val eventsRepository = scope.get<EventsRepository>()
                val eventsInteractor = scope.get<EventsInteractor>()
                val eventSettingsRepository = scope.get<EventSettingsRepository>()
                val authService = scope.get<AuthService>()
                val authRepository = scope.get<AuthRepository>()
                FeedsRepository(
                    feedsApi,
                    database.feedsDao,
                    preferences,
                    appState,
                    eventsRepository,
                    eventsInteractor,
                    eventSettingsRepository,
                    authService,
                    authRepository,
                )
            }
            // Id 8 builds nothing and yields Unit, ignoring both arguments.
            8 -> Unit
            // Ids 9, 10, 13 and 21 construct their objects without reading either argument.
            9 -> ImageViewerNavigator()
            10 -> VkMapFragmentFactory()
            11 -> {
                val scope = first as Scope
                val appConfig = scope.get<AppConfig>()
                val mapsProvider = VkMapsProvider(0)
                // The key is non-null only when the config has a vkMaps entry. Without one, the
                // branch logs a warning and still returns the provider, leaving the SDK
                // unconfigured.
                val apiKey = if (appConfig.services.vkMaps != null) "YOUR_VK_MAPS_API_KEY" else null
                if (!apiKey.isNullOrEmpty()) {
                    val config = VkMapsConfig(apiKey)
                    val center = config.center
                    // GeoCoordinates takes longitude before latitude, so the config center's
                    // fields are passed in that order, as are the fixed default coordinates below.
                    val centerCoordinates = GeoCoordinates(center.longitude, center.latitude)
                    val theme = MapTheme.DEFAULT
                    val style = I5_2.a(theme)
                    val compassMode = CompassLocationMode.FreeArrow
                    val sdkCompassMode = I5_2.b(compassMode)
                    val initialConfig = ru.brisarex.geo.mapssdk.h_2(centerCoordinates, 15.0f, style, sdkCompassMode)
                    // Stores the first SDK configuration in a static field. The lines that follow
                    // read the same field back and set a second configuration on it, so this
                    // assignment must come first.
                    ru.brisarex.geo.mapssdk.g_2.a = ru.brisarex.geo.mapssdk.i_2(config.apiKey, initialConfig)

                    val sdkType = ru.pelraro.maps.sdk.a_2.a
                    val sdk = ru.brisarex.geo.mapssdk.g_2.a
                    val defaultCoordinates = GeoCoordinates(37.6165, 55.7505)
                    val defaultStyle = I5_2.a(theme)
                    val defaultCompassMode = I5_2.b(compassMode)
                    // Each constant of the selected sdk type becomes the same-lettered constant
                    // passed to the layout. Any other value throws NoWhenBranchMatchedException.
                    val sdkMode = when (sdkType) {
                        ru.pelraro.maps.sdk.a_2.b -> ru.brisarex.geo.mapssdk.d_2.b
                        ru.pelraro.maps.sdk.a_2.a -> ru.brisarex.geo.mapssdk.d_2.a
                        ru.pelraro.maps.sdk.a_2.d -> ru.brisarex.geo.mapssdk.d_2.d
                        ru.pelraro.maps.sdk.a_2.c -> ru.brisarex.geo.mapssdk.d_2.c
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val offset = ru.brisarex.geo.mapssdk.c_2(0.0f, 0.0f)
                    val layout = ru.brisarex.geo.mapssdk.f_2(sdkMode, offset)
                    val defaultConfig = ru.brisarex.geo.mapssdk.h_2(
                        defaultCoordinates,
                        15.0f,
                        defaultStyle,
                        defaultCompassMode,
                        layout,
                    )
                    // The second configuration uses the fixed default coordinates, zoom 15.0 and a
                    // zero offset instead of the config center. sdk is the object stored just
                    // above.
                    sdk!!.b = defaultConfig
                } else {
                    Logger.warn("VkMaps", "Unable to initialize VK Maps: apiKey is missing")
                }
                // The provider is created up front with argument 0 and returned on both paths,
                // whether or not the SDK was configured.
                mapsProvider
            }
            12 -> {
                // Both arguments must be MeetingListItem. The confirmed check needs both items
                // confirmed, so a pair with only one confirmed falls to the creation-time branch.
                val left = first as MeetingListItem
                val right = second as MeetingListItem
                val confirmed = Meeting.Status.Confirmed
                // Confirmed meetings are ordered by start time, others by most recent first
                if (left.status == confirmed && right.status == confirmed) {
                    B5_2.b(left.startTime, right.startTime)
                } else {
                    // Arguments go right before left here but left before right for start times.
                    // This reverses the direction of this comparison relative to the confirmed
                    // branch.
                    B5_2.b(right.createdAt, left.createdAt)
                }
            }
            13 -> MenuRepository()
            14 -> {
                val scope = first as Scope
                // The client is looked up by its "picasso-okhttp" qualifier rather than by type
                // alone.
                val client = scope.get<OkHttpClient>(named("picasso-okhttp"))
                OkHttpImageDownloader(client)
            }
            15 -> {
                val scope = first as Scope
                val context = scope.androidContext()
                PicassoMemoryCache(LruCache(context))
            }
            16 -> {
                val scope = first as Scope
                val context = scope.androidContext()
                // The untyped get calls resolve by the parameter types of downloader and
                // memoryCache. Whatever definitions match those types are used, and a missing one
                // makes the build fail at resolution.
                Picasso.Builder(context)
                    .downloader(scope.get())
                    .memoryCache(scope.get())
                    .build()
            }
            17 -> {
                val scope = first as Scope
                val downloader = scope.get<OkHttpImageDownloader>()
                PicassoDownloader(downloader)
            }
            18 -> {
                val scope = first as Scope
                val builder = OkHttpClient.Builder()
                // The disk cache comes from the definition named "picasso-cache", which the disk
                // cache branch builds.
                builder.cache(scope.get<Cache>(named("picasso-cache")))
                HttpClientSetup.configure(builder)
                // getOrNull makes interceptors optional. With no HttpInterceptors definition or a
                // null list, the client gets no extra interceptors; otherwise they are added in
                // list order.
                val interceptors = scope.getOrNull<HttpInterceptors>()
                interceptors?.interceptors?.forEach { interceptor ->
                    builder.addInterceptor(interceptor)
                }
                // This is set after the shared configure step, so this resolver replaces any DNS
                // set there.
                builder.dns(PicassoDns())
                builder.build()
            }
            19 -> {
                val scope = first as Scope
                val cacheDir = scope.androidContext().cacheDir
                val file = File(cacheDir, "picasso-cache")
                if (!file.exists()) {
                    file.mkdirs()
                }
                // 10 MB unless the disk size can be read
                var size = 10485760L
                try {
                    val fs = StatFs(file.absolutePath)
                    // Uses 2% of the volume's total bytes. StatFs throws IllegalArgumentException
                    // for an unusable path, which leaves the 10 MB default in place.
                    size = fs.blockCountLong * fs.blockSizeLong / 50
                } catch (e: IllegalArgumentException) {
                }
                // Between 10 MB and 200 MB
                val max = Math.max(Math.min(size, 209715200L), 10485760L)
                Cache(file, max)
            }
            20 -> {
                // Combines a Long and a status into a SessionRatingState. Both arguments are
                // required here, unlike in the definition branches.
                val longValue = first as Long
                val status = second as SessionRating.Status
                SessionRatingState(longValue, status)
            }
            21 -> ProfileQrGenerator()
            22 -> {
                val scope = first as Scope
                val application = scope.androidApplication()
                // The site key is non-null only when the config has a recaptcha entry, so the
                // client can receive null.
                val siteKey = if (scope.get<AppConfig>().services.recaptcha != null) "YOUR_RECAPTCHA_SITE_KEY" else null
                RecaptchaClient(application, siteKey)
            }
            23 -> {
                val scope = first as Scope
                val context = scope.androidContext()
                val appConfig = scope.get<AppConfig>()
                val appState = scope.get<AppState>()
                val profileRepository = scope.get<ProfileRepository>()
                SentryInitializer(context, appConfig, appState, profileRepository)
            }
            24 -> {
                val scope = first as Scope
                // The scope is wrapped together with the number 26, and nothing else is read from
                // the scope in this branch.
                val provider = ScopeFunction(scope, 26)
                CrashLogSink(CrashReporterProvider(provider))
            }
            25 -> {
                val scope = first as Scope
                val logSink = scope.get<CrashLogSink>()
                val loggingSetup = LoggingSetup(0)
                // Each run of this branch appends the crash sink to the global list and wraps the
                // current default handler again. These effects repeat if the definition is created
                // more than once.
                Logger.sinks.add(logSink)
                val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                // The previous default handler, which may be null, is handed to the new handler.
                Thread.setDefaultUncaughtExceptionHandler(LoggingExceptionHandler(defaultUncaughtExceptionHandler, 0))
                loggingSetup
            }
            26 -> {
                val scope = first as Scope
                val params = second as ParametersHolder
                val appConfig = scope.get<AppConfig>()
                // The HostActivity must be supplied as a definition parameter. Without it, this
                // throws DefinitionParameterException naming the class's full name.
                val activity = params.getOrNull<HostActivity>()
                    ?: throw DefinitionParameterException(
                        "No value found for type '" + HostActivity::class.getFullName() + "'"
                    )
                AppUpdateChecker(appConfig, activity)
            }
            27 -> {
                // Key selector for task attachments: the first argument is ignored, and the key is
                // built from the attachment id with the "attachment-" prefix.
                val attachment = second as Task.Attachment
                Keys.prefixed(attachment.id, "attachment-")
            }
            28 -> {
                val field = second as Task.Field
                // Key selector for task fields, which returns the field's own key and ignores the
                // first argument.
                field.key
            }
            else -> {
                // The second argument is treated as a FeedbackAttachment, and its key is built by
                // plain concatenation, so id 42 gives "attachment-42".
                val attachment = second as FeedbackAttachment
                "attachment-" + attachment.id
            }
        }
    }
}
