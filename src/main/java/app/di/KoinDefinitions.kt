/*
 * Builds the app's injected objects: each provider function creates one type, taking shared
 * collaborators from the Koin scope and call-specific values from the parameters passed with the
 * request. KoinDefinitions is the single entry point, and its integer id selects which provider
 * runs. A bean definition holds a KoinDefinitions instance as its factory, as LanguageModule does
 * with id 0 for LanguageUiHelper. Providers run whenever their definition is resolved, so side
 * effects such as AppMetrica activation happen at that moment, not at import time.
 */
package app.di

import android.app.Application
import android.content.Context
import android.util.Size
import analytics.AnalyticsDispatcher
import analytics.AnalyticsTracker
import analytics.AppMetricaReporter
import analytics.FirebaseTracker
import analytics.LogTracker
import app.auth.VkLoginAction
import app.data.InMemoryCache
import app.db.EventDatabase
import app.di2.DefinitionParameters
import app.events.EventsObserver
import app.format.DurationFormatter
import app.nav.Navigator
import app.services.ServiceHelper
import app.startup.ScreenLauncher
import app.ui.maps.MapTools
import app.ui.maps.MapViewFactory
import app.ui.views.ViewFactoryImpl
import androidx.lifecycle.LifecycleOwner as E_2
import auth2.AuthCallback
import auth2.VkAuthAction
import com.syrefen.AppComponent
import com.syrefen.BookingItem
import com.syrefen.api.ApiClient
import com.syrefen.api.ApiConfig
import com.syrefen.api.ApiService
import com.syrefen.app.AppState
import com.syrefen.app.ResourceProvider
import com.syrefen.attendees.data.DefaultAttendeesRepository
import com.syrefen.attendees.data.db.AttendeesDatabase
import com.syrefen.attendees.domain.DefaultFavoriteAttendeeUseCase
import com.syrefen.attendees.ui.details.common.AttendeeDetailsViewModel
import com.syrefen.auth.data.AuthDatabase
import com.syrefen.auth.data.RoomAuthHistoryRepository
import com.syrefen.catalogs.catalog.module.CatalogItemMapper
import com.syrefen.events.EventsRepository
import com.syrefen.events.EventsStore
import com.syrefen.events.TokenSource
import com.syrefen.favorites.FavoritesRepository
import com.syrefen.language.ui.LanguageUiHelper
import com.syrefen.meetings.data.IntervalsRepository
import com.syrefen.meetings.data.MeetingsDatabase
import com.syrefen.meetings.data.MeetingsIntervalsRepository
import com.syrefen.meetings.data.MeetingsRepository
import com.syrefen.meetings.domain.MeetingsUseCase
import com.syrefen.meetings.service.DefaultMeetingsAlarmService
import com.syrefen.meetings.ui.intervals.ConfirmationDialog
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.richtext.RichTextBlock
import com.syrefen.streams.data.StreamDataSource
import com.syrefen.streams.data.StreamRepository
import com.syrefen.streams.ui.selector.StreamSelectorArgs
import com.syrefen.streams.ui.selector.StreamSelectorViewModel
import com.syrefen.streams.ui.streams.StreamRef
import com.syrefen.streams.ui.streams.StreamsViewModel
import com.syrefen.zoom.ZoomConfig
import com.syrefen.zoom.ZoomScreen
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import config.AppConfig
import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.AppMetricaConfig
import io.appmetrica.analytics.ReporterConfig
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

internal fun provideLanguageUiHelper(): LanguageUiHelper {
    return LanguageUiHelper()
}

internal fun provideViewFactory(): ViewFactoryImpl {
    return ViewFactoryImpl()
}

internal fun provideServiceHelper(): ServiceHelper {
    return ServiceHelper()
}

/**
 * Context and ApiConfig are resolved by type with no qualifier and no parameters, so an
 * unqualified definition of each must be registered or resolution fails.
 */
internal fun provideStreamDataSource(scope: Scope): StreamDataSource {
    val context: Context = scope.get(null, null)
    val apiConfig = scope.get<ApiConfig>(
        null,
        null,
    )
    return StreamDataSource(
        context = context,
        apiConfig = apiConfig,
    )
}

/**
 * StreamRef is the only value read from the request parameters, while the other ten collaborators
 * are shared from the scope. The resolved ZoomConfig is passed to the constructor's zoom
 * parameter.
 */
internal fun provideStreamsViewModel(scope: Scope, parameters: DefinitionParameters): StreamsViewModel {
    val streamRef: StreamRef = parameters.get()
    val resourceProvider: ResourceProvider = scope.get(null, null)
    val eventsRepository: EventsRepository = scope.get(null, null)
    val tokenSource: TokenSource = scope.get(null, null)
    val streamRepository: StreamRepository = scope.get(null, null)
    val apiClient: ApiClient = scope.get(null, null)
    val zoomConfig: ZoomConfig = scope.get(null, null)
    val zoomScreen: ZoomScreen = scope.get(null, null)
    val navigator: Navigator = scope.get(null, null)
    val appState: AppState = scope.get(null, null)
    val analyticsDispatcher: AnalyticsDispatcher = scope.get(null, null)
    return StreamsViewModel(
        streamRef = streamRef,
        resourceProvider = resourceProvider,
        eventsRepository = eventsRepository,
        tokenSource = tokenSource,
        streamRepository = streamRepository,
        apiClient = apiClient,
        zoom = zoomConfig,
        zoomScreen = zoomScreen,
        navigator = navigator,
        appState = appState,
        analyticsDispatcher = analyticsDispatcher,
    )
}

internal fun provideStreamSelectorViewModel(
    scope: Scope,
    parameters: DefinitionParameters,
): StreamSelectorViewModel {
    // The selector arguments must travel with the request, while the repository and dispatcher are
    // the scope's shared instances.
    val streamSelectorArgs: StreamSelectorArgs = parameters.get()
    val streamRepository: StreamRepository = scope.get(null, null)
    val analyticsDispatcher: AnalyticsDispatcher = scope.get(null, null)
    return StreamSelectorViewModel(
        args = streamSelectorArgs,
        streamRepository = streamRepository,
        analyticsDispatcher = analyticsDispatcher,
    )
}

internal fun provideMapTools(): MapTools {
    return MapTools()
}

internal fun provideMapViewFactory(): MapViewFactory {
    return MapViewFactory()
}

internal fun provideLogTracker(): LogTracker {
    return LogTracker()
}

internal fun provideAnalyticsDispatcher(scope: Scope): AnalyticsDispatcher {
    // getAll collects every definition registered as AnalyticsTracker once, when this provider
    // runs, so the dispatcher fans events out to that fixed list. With no trackers registered, it
    // receives an empty list.
    val trackers = scope.getAll<AnalyticsTracker>()
    return AnalyticsDispatcher(trackers)
}

/**
 * androidApplication requires the Application to have been given to Koin at start-up, otherwise
 * this provider throws.
 */
internal fun provideFirebaseTracker(scope: Scope): FirebaseTracker =
    FirebaseTracker(scope.androidApplication())

internal fun provideAppMetricaReporter(scope: Scope): AppMetricaReporter {
    val application: Application = scope.androidApplication()
    val bookingItem: BookingItem? = scope.get<AppComponent>().config.bookingItem
    // A missing booking item or a null key list both yield no keys, so AppMetrica is never
    // activated, yet a reporter is still returned.
    val apiKeys: List<String> = bookingItem?.apiKeys ?: emptyList()
    // The reporter is built without any key, and activation below goes through AppMetrica's static
    // API, so its effect is global rather than tied to this object.
    val appMetricaReporter = AppMetricaReporter()

    // The first key activates AppMetrica itself, every further key becomes an extra reporter.
    apiKeys.forEachIndexed { index, key ->
        if (index == 0) {
            // Example: keys [k1, k2, k3] activate AppMetrica with k1 and with crash reporting and
            // ANR monitoring off, then add separate reporters for k2 and k3.
            val config = AppMetricaConfig.newConfigBuilder(key)
                .withCrashReporting(false)
                .withAnrMonitoring(false)
                .build()

            AppMetrica.activate(application, config)
        } else {
            // Extra reporters use the builder's default settings, and only the main configuration
            // turns crash and ANR monitoring off.
            val config = ReporterConfig.newConfigBuilder(key)
                .build()

            AppMetrica.activateReporter(application, config)
        }
    }

    return appMetricaReporter
}

internal fun provideAttendeesRepository(scope: Scope): DefaultAttendeesRepository {
    val eventDatabase: EventDatabase = scope.get(null, null)
    val eventsRepository = scope.get<EventsRepository>(null, null)
    // Attendee data spans two databases: item queries come from EventDatabase and the details DAO
    // from AttendeesDatabase.
    val attendeeDetailsDao = scope.get<AttendeesDatabase>(null, null)
        .attendeeDetailsDao()
    return DefaultAttendeesRepository(
        eventsRepository = eventsRepository,
        attendeeQueries = eventDatabase.attendeeItemQueries,
        attendeeDetailsDAO = attendeeDetailsDao,
    )
}

internal fun provideAttendeeDetailsViewModel(
    scope: Scope,
    parameters: DefinitionParameters,
): AttendeeDetailsViewModel {
    val eventDatabase: EventDatabase = scope.get(null, null)
    // The attendee id must be passed with the request. Everything else comes from the scope,
    // including four query objects taken from one EventDatabase.
    val attendeeId: Long = parameters.get()
    val eventsRepository: EventsRepository = scope.get(null, null)
    val tokenSource: TokenSource = scope.get(null, null)
    val profileRepository: ProfileRepository = scope.get(null, null)
    val attendeesDatabase: AttendeesDatabase = scope.get(null, null)
    // The resolved ApiService fills the constructor's apiClient slot, so this view model gets the
    // service type rather than the ApiClient used elsewhere.
    val apiService: ApiService = scope.get(null, null)
    return AttendeeDetailsViewModel(
        attendeeId = attendeeId,
        eventsRepository = eventsRepository,
        tokenSource = tokenSource,
        profileRepository = profileRepository,
        favoriteQueries = eventDatabase.favoriteQueries,
        attendeeDatabase = attendeesDatabase,
        apiClient = apiService,
        sessionQueries = eventDatabase.sessionQueries,
        tagQueries = eventDatabase.tagQueries,
        sessionTagQueries = eventDatabase.sessionTagQueries,
    )
}

internal fun provideFavoriteAttendeeUseCase(scope: Scope): DefaultFavoriteAttendeeUseCase {
    val favoritesRepository: FavoritesRepository = scope.get(null, null)
    val eventDatabase: EventDatabase = scope.get(null, null)
    val analyticsDispatcher: AnalyticsDispatcher = scope.get(null, null)
    // The same EventDatabase instance that backs other providers supplies the attendee item
    // queries handed in next to the favourites repository.
    return DefaultFavoriteAttendeeUseCase(
        favoritesRepository = favoritesRepository,
        attendeeQueries = eventDatabase.attendeeItemQueries,
        analyticsDispatcher = analyticsDispatcher,
    )
}

internal fun provideMeetingsUseCase(scope: Scope): MeetingsUseCase {
    val profileRepository = scope.get<ProfileRepository>(null, null)
    val meetingsRepository = scope.get<MeetingsRepository>(null, null)
    return MeetingsUseCase(
        profileRepository = profileRepository,
        meetingsRepository = meetingsRepository,
    )
}

internal fun provideInMemoryCache(): InMemoryCache {
    return InMemoryCache()
}

/**
 * Each DAO provider asks the scope for the MeetingsDatabase and returns one of its DAOs, with the
 * return type inferred from that DAO method.
 */
internal fun provideMeetingDao(scope: Scope) =
    scope.get<MeetingsDatabase>(null, null).meetingsDao()

internal fun provideSessionDao(scope: Scope) =
    scope.get<MeetingsDatabase>(null, null).sessionDao()

/**
 * This interval provider returns the database's time-settings DAO.
 */
internal fun provideIntervalDao(scope: Scope) =
    scope.get<MeetingsDatabase>(null, null).timeSettingsDao()

internal fun provideSessionDetailsDao(scope: Scope) =
    scope.get<MeetingsDatabase>(null, null).sessionDetailsDao()

/**
 * Both repositories are resolved from the scope and combined here, so neither is created by this
 * provider.
 */
internal fun provideMeetingsIntervalsRepository(scope: Scope): MeetingsIntervalsRepository {
    val meetingsRepository = scope.get<MeetingsRepository>(null, null)
    val intervalsRepository = scope.get<IntervalsRepository>(null, null)
    return MeetingsIntervalsRepository(
        meetingsRepository = meetingsRepository,
        intervalsRepository = intervalsRepository,
    )
}

/**
 * The context comes from androidContext. The eight dependencies after it are resolved purely from
 * the constructor's parameter types, so each type needs one unqualified definition in the scope.
 */
internal fun provideMeetingsAlarmService(scope: Scope): DefaultMeetingsAlarmService =
    DefaultMeetingsAlarmService(
        context = scope.androidContext(),
        userRepo = scope.get(null, null),
        alarmSettingsService = scope.get(null, null),
        meetingsRepo = scope.get(null, null),
        timeProvider = scope.get(null, null),
        tokenSource = scope.get(null, null),
        eventsRepo = scope.get(null, null),
        preferences = scope.get(null, null),
        appEnvironment = scope.get(null, null),
    )

internal fun provideConfirmationDialog(): ConfirmationDialog {
    return ConfirmationDialog()
}

internal fun provideAuthHistoryRepository(scope: Scope): RoomAuthHistoryRepository =
    RoomAuthHistoryRepository(scope.get<AuthDatabase>(null, null).authDataStore())

/**
 * Only the callback is needed, and it comes from the request parameters, so nothing is read from
 * the scope.
 */
internal fun provideVkAuthAction(parameters: DefinitionParameters): VkAuthAction {
    val authCallback: AuthCallback = parameters.get()
    return VkAuthAction(authCallback = authCallback)
}

internal fun provideVkLoginAction(
    scope: Scope,
    parameters: DefinitionParameters,
): VkLoginAction {
    // The request must carry a context, an AuthCallback and a lifecycle owner, each read through
    // parameters.get() with its declared type. Only the settings and the dispatcher come from the
    // scope.
    val context: Context = parameters.get()
    // VK settings are read from the AppComponent's config when the action is built, so later
    // config changes do not reach an action already created.
    val config: AppConfig = scope.get<AppComponent>(null, null).config
    val authCallback: AuthCallback = parameters.get()
    val lifecycle: E_2 = parameters.get()
    val analyticsDispatcher: AnalyticsDispatcher = scope.get(null, null)
    return VkLoginAction(
        context = context,
        vkSettings = config.vkSettings,
        authCallback = authCallback,
        lifecycle = lifecycle,
        analyticsDispatcher = analyticsDispatcher,
    )
}

internal fun provideCatalogItemMapper(
    scope: Scope,
    parameters: DefinitionParameters,
): CatalogItemMapper {
    val richTextBlock: RichTextBlock = scope.get(null, null)
    // The duration formatter comes from the request and the rich-text block from the scope. The
    // resolution is recomputed from the Android context each time this provider runs.
    val durationFormatter: DurationFormatter = parameters.get()
    val resolution: Size = S_2.c(scope.androidContext())
    return CatalogItemMapper(
        richTextBlock = richTextBlock,
        durationFormatter = durationFormatter,
        resolution = resolution,
    )
}

internal fun provideScreenLauncher(): ScreenLauncher {
    return ScreenLauncher()
}

internal fun provideEventsObserver(scope: Scope): EventsObserver {
    val eventsStore: EventsStore = scope.get(null, null)
    return EventsObserver(eventsStore = eventsStore)
}

/**
 * Serves as the factory function stored in a bean definition, and id fixes which provider it
 * calls.
 */
class KoinDefinitions(
    val id: Int,
) : Function2<Scope, DefinitionParameters, Any?> {
    /**
     * Ids 0 to 28 map to the providers above in order. Any other id, including 29 or a negative
     * number, reaches the else branch and builds an EventsObserver rather than failing. Example:
     * invoking KoinDefinitions(9) builds an AnalyticsDispatcher over every registered tracker.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any? = when (id) {
        0 -> provideLanguageUiHelper()
        1 -> provideViewFactory()
        2 -> provideServiceHelper()
        3 -> provideStreamDataSource(scope)
        4 -> provideStreamsViewModel(scope, parameters)
        5 -> provideStreamSelectorViewModel(scope, parameters)
        6 -> provideMapTools()
        7 -> provideMapViewFactory()
        8 -> provideLogTracker()
        9 -> provideAnalyticsDispatcher(scope)
        10 -> provideFirebaseTracker(scope)
        11 -> provideAppMetricaReporter(scope)
        12 -> provideAttendeesRepository(scope)
        13 -> provideAttendeeDetailsViewModel(scope, parameters)
        14 -> provideFavoriteAttendeeUseCase(scope)
        15 -> provideMeetingsUseCase(scope)
        16 -> provideInMemoryCache()
        17 -> provideMeetingDao(scope)
        18 -> provideSessionDao(scope)
        19 -> provideIntervalDao(scope)
        20 -> provideSessionDetailsDao(scope)
        21 -> provideMeetingsIntervalsRepository(scope)
        22 -> provideMeetingsAlarmService(scope)
        23 -> provideConfirmationDialog()
        24 -> provideAuthHistoryRepository(scope)
        25 -> provideVkAuthAction(parameters)
        26 -> provideVkLoginAction(scope, parameters)
        27 -> provideCatalogItemMapper(scope, parameters)
        28 -> provideScreenLauncher()
        else -> provideEventsObserver(scope)
    }
}
