/*
 * Builds the app's dependency-injection objects for Koin, one kind per dispatcher instance: the
 * integer index fixed at construction chooses a single branch of the when each time invoke runs.
 * The first argument is treated as a Koin Scope, and every dependency a branch needs is pulled
 * from it with scope.get, so objects built in one branch (repositories, use cases, AppDatabase
 * query sets) become constructor inputs of view models and services built in others. The class
 * holds no state beyond the index and caches nothing, so whether an object is shared or rebuilt is
 * decided by whoever registers and calls these functions. Indices 0 to 28 have their own branches,
 * and any other value falls through to the GetSessions branch.
 */
package com.syrefen

import analytics.Analytics
import android.content.Context
import android.content.res.AssetManager
import androidx.appcompat.widget.Toolbar
import androidx.room.Room
import com.syrefen.api.ScheduleApi
import com.syrefen.app.AppNavigator
import com.syrefen.app.AppSession
import com.syrefen.chats.service.ChatService
import com.syrefen.data.ContentRepository
import com.syrefen.data.FavoriteItemsRepository
import com.syrefen.data.ScheduleDatabase
import com.syrefen.data.ScheduleStorage
import com.syrefen.data.ScheduleSyncState
import com.syrefen.data.TimeSlotRepository
import com.syrefen.data.TrackRepository
import com.syrefen.data.instantiateImpl
import com.syrefen.domain.GetProfile
import com.syrefen.domain.GetScheduleFilters
import com.syrefen.domain.GetScheduleGroups
import com.syrefen.domain.GetScheduleItems
import com.syrefen.domain.GetSessionDescription
import com.syrefen.domain.GetSessions
import com.syrefen.domain.GetTimeSlots
import com.syrefen.domain.ShareSession
import com.syrefen.domain.ToggleFavorite
import com.syrefen.events.EventConnection
import com.syrefen.events.EventContext
import com.syrefen.events.EventFeatures
import com.syrefen.events.EventSettings
import com.syrefen.events.EventUpdates
import com.syrefen.favorites.FavoritesRepository
import com.syrefen.feedback.FeedbackSender
import com.syrefen.meetings.domain.MeetingsInteractor
import com.syrefen.polls.data.PollRepository
import com.syrefen.polls.data.PollVotingRepository
import com.syrefen.profile.data.ProfileRepository
import com.syrefen.richtext.RichTextParser
import com.syrefen.service.ChatNotifier
import com.syrefen.service.ScheduleSyncService
import com.syrefen.ui.dynamic.DynamicScreenFactory
import com.syrefen.ui.schedule.modal.ModalScheduleActions
import com.syrefen.ui.schedule.modal.ModalScheduleNavigator
import com.syrefen.ui.schedule.modal.ModalScheduleViewModel
import com.syrefen.ui.schedule.regular.sessions.SessionsViewModel
import com.syrefen.ui.schedule.search.ScheduleSearchViewModel
import com.syrefen.ui.schedule.tags.SelectedTagsViewModel
import com.syrefen.ui.schedule.tags.TagsViewModel
import com.syrefen.ui.schedule.tags.button.TagsButtonViewModel
import com.syrefen.ui.session.SessionViewModel
import com.syrefen.ui.session.info.SessionInfoViewModel
import config.AppConfig
import database.AppDatabase
import feedbackapi.FeedbackApi
import http.ApiClient
import identity.ClientIdentity
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import app.di2.DefinitionParameters

/**
 * Read by branch 2, where it is passed to FeedbackSender as the baseUrl property, and by branch 4,
 * where it becomes the ApiClient base URL once a trailing slash is ensured.
 */
private const val BASE_URL = "https://mobile-api.conference-app.example"

/**
 * Koin definitions; [index] selects which instance this function creates.
 */
class KoinDefinitionDispatcher(
    val index: Int,
) : Function2<Any, Any, Any> {

    /**
     * Koin calls this with the requesting Scope and the definition's parameters; exactly one
     * branch runs, most of them constructing a new object from dependencies resolved at that
     * moment, so the order of the branches below has no effect on resolution.
     */
    override fun invoke(p1: Any, p2: Any): Any {
        // An unchecked cast: if the first argument is not a Scope, a ClassCastException is thrown
        // before any branch runs.
        val scope = p1 as Scope
        // Written as a bare cast, so it acts only as a type check; any other argument type throws
        // here.
        p2 as DefinitionParameters
        return when (index) {
            0 -> {
                // A null qualifier and null parameters ask the scope for the unqualified Context
                // definition; the trailing cast only restates the type already given to get.
                val context = scope.get<Context>(Context::class, null, null) as Context
                // Room builds the database file named app-db-schedule from the generated
                // implementation supplied through instantiateImpl; only its scheduleDao is
                // returned, and every run of this branch calls build again.
                Room.databaseBuilder<ScheduleDatabase>(
                    context,
                    "app-db-schedule",
                    ScheduleDatabase::class::instantiateImpl,
                ).build().scheduleDao()
            }

            1 -> {
                val theme = Theme.Light
                val appSession = scope.get<AppSession>(AppSession::class, null, null) as AppSession
                val appNavigator = scope.get<AppNavigator>(AppNavigator::class, null, null) as AppNavigator
                val eventContext = scope.get<EventContext>(EventContext::class, null, null) as EventContext
                val eventSettings = scope.get<EventSettings>(EventSettings::class, null, null) as EventSettings
                val eventFeatures = scope.get<EventFeatures>(EventFeatures::class, null, null) as EventFeatures
                // Both the AppCompat Toolbar class and the app's own Toolbar class map to the same
                // integer, so the factory finds one value whichever toolbar type it looks up.
                val toolbarStyles = mapOf(
                    Toolbar::class to 2130970076,
                    com.syrefen.toolbar.Toolbar::class to 2130970076,
                )
                // The constructor takes eventFeatures before eventSettings, the reverse of the
                // order in which they are resolved above.
                DynamicScreenFactory(appSession, appNavigator, eventContext, eventFeatures, eventSettings, toolbarStyles)
            }

            2 -> {
                val feedbackApi = scope.get<FeedbackApi>(FeedbackApi::class, null, null) as FeedbackApi
                val assetManager = scope.get<AssetManager>(AssetManager::class, null, null) as AssetManager
                // A one-element list of asset file names handed to FeedbackSender together with an
                // AssetManager from the scope; branch 3 is one definition that can supply that
                // AssetManager.
                val files = listOf("services.txt")
                // 47L.toString() produces the string "47"; the properties map holds only String
                // values, so the number is converted before being stored.
                val applicationId = 47L.toString()
                val properties = mapOf(
                    "applicationId" to applicationId,
                    "baseUrl" to BASE_URL,
                )
                // FeedbackSender receives the properties map with two entries, applicationId and
                // baseUrl.
                FeedbackSender(feedbackApi, assetManager, files, properties)
            }

            3 -> {
                // Returns the AssetManager of the Context registered through androidContext;
                // nothing else is resolved, and the call fails if no Android context was given to
                // Koin.
                scope.androidContext().assets
            }

            4 -> {
                val environment = AppConfig.environment
                // The client expects a base URL with a trailing slash.
                val baseUrl = if (!BASE_URL.endsWith('/')) "$BASE_URL/" else BASE_URL
                // The client identity is resolved only to read its id, which is passed as the
                // third ApiClient argument.
                val identity = scope.get<ClientIdentity>(ClientIdentity::class, null, null) as ClientIdentity
                val cacheDir = scope.androidContext().cacheDir
                // Here the normalization in the line above appends a slash, since BASE_URL has
                // none; a value already ending in a slash would pass through unchanged. The cache
                // directory comes from the Android context, not from the scope.
                ApiClient(baseUrl, cacheDir, identity.id)
            }

            5 -> {
                val chatService = scope.get<ChatService>(ChatService::class, null, null) as ChatService
                // The notifier wraps the ChatService resolved from the scope and needs nothing
                // else.
                ChatNotifier(chatService)
            }

            6 -> {
                // Returns the AppConfig object itself rather than a new instance, so every run of
                // this branch yields that same object.
                AppConfig
            }

            7 -> {
                val database = scope.get<AppDatabase>(AppDatabase::class, null, null) as AppDatabase
                val identity = scope.get<ClientIdentity>(ClientIdentity::class, null, null) as ClientIdentity
                val eventContext = scope.get<EventContext>(EventContext::class, null, null) as EventContext
                val getProfile = scope.get<GetProfile>(GetProfile::class, null, null) as GetProfile
                val timeSlotRepository = scope.get<TimeSlotRepository>(TimeSlotRepository::class, null, null) as TimeSlotRepository
                val trackRepository = scope.get<TrackRepository>(TrackRepository::class, null, null) as TrackRepository
                // Takes the identity id and two query sets read from one AppDatabase, plus
                // GetProfile, TimeSlotRepository and TrackRepository, which branches 28, 26 and 25
                // can build.
                ScheduleSearchViewModel(
                    identity.id,
                    eventContext,
                    database.searchQueries,
                    database.sessionQueries,
                    getProfile,
                    timeSlotRepository,
                    trackRepository,
                )
            }

            8 -> {
                val identity = scope.get<ClientIdentity>(ClientIdentity::class, null, null) as ClientIdentity
                val eventContext = scope.get<EventContext>(EventContext::class, null, null) as EventContext
                val timeSlotRepository = scope.get<TimeSlotRepository>(TimeSlotRepository::class, null, null) as TimeSlotRepository
                val trackRepository = scope.get<TrackRepository>(TrackRepository::class, null, null) as TrackRepository
                val getProfile = scope.get<GetProfile>(GetProfile::class, null, null) as GetProfile
                val navigator = scope.get<ModalScheduleNavigator>(ModalScheduleNavigator::class, null, null) as ModalScheduleNavigator
                // Gets the same identity, event and repository inputs as the search model but no
                // database queries, and adds the ModalScheduleNavigator resolved above.
                ModalScheduleViewModel(identity.id, eventContext, timeSlotRepository, trackRepository, getProfile, navigator)
            }

            9 -> {
                // Has no dependencies; ScheduleSyncService in branch 24 resolves a
                // ScheduleSyncState from the scope, and this branch can supply one.
                ScheduleSyncState()
            }

            10 -> {
                val identity = scope.get<ClientIdentity>(ClientIdentity::class, null, null) as ClientIdentity
                val eventContext = scope.get<EventContext>(EventContext::class, null, null) as EventContext
                val eventSettings = scope.get<EventSettings>(EventSettings::class, null, null) as EventSettings
                val getSessions = scope.get<GetSessions>(GetSessions::class, null, null) as GetSessions
                val getProfile = scope.get<GetProfile>(GetProfile::class, null, null) as GetProfile
                val timeSlotRepository = scope.get<TimeSlotRepository>(TimeSlotRepository::class, null, null) as TimeSlotRepository
                val trackRepository = scope.get<TrackRepository>(TrackRepository::class, null, null) as TrackRepository
                val getScheduleFilters = scope.get<GetScheduleFilters>(GetScheduleFilters::class, null, null) as GetScheduleFilters
                val getScheduleGroups = scope.get<GetScheduleGroups>(GetScheduleGroups::class, null, null) as GetScheduleGroups
                // Has the most inputs of the view models here: nine resolved values, including
                // GetSessions from the fallback branch and the two schedule use cases for filters
                // and groups.
                SessionsViewModel(
                    identity.id,
                    eventContext,
                    eventSettings,
                    getSessions,
                    getProfile,
                    timeSlotRepository,
                    trackRepository,
                    getScheduleFilters,
                    getScheduleGroups,
                )
            }

            11 -> {
                val database = scope.get<AppDatabase>(AppDatabase::class, null, null) as AppDatabase
                // Both query sets come from the same AppDatabase lookup, and no event context is
                // needed.
                TagsViewModel(database.tagQueries, database.tagGroupQueries)
            }

            12 -> {
                val eventContext = scope.get<EventContext>(EventContext::class, null, null) as EventContext
                val selectedTagQueries = (scope.get<AppDatabase>(AppDatabase::class, null, null) as AppDatabase).selectedTagQueries
                // Branches 12 and 13 take identical inputs, the EventContext and
                // AppDatabase.selectedTagQueries, and differ only in the class they construct.
                SelectedTagsViewModel(eventContext, selectedTagQueries)
            }

            13 -> {
                val eventContext = scope.get<EventContext>(EventContext::class, null, null) as EventContext
                val selectedTagQueries = (scope.get<AppDatabase>(AppDatabase::class, null, null) as AppDatabase).selectedTagQueries
                TagsButtonViewModel(eventContext, selectedTagQueries)
            }

            14 -> {
                val eventContext = scope.get<EventContext>(EventContext::class, null, null) as EventContext
                val scheduleItemQueries = (scope.get<AppDatabase>(AppDatabase::class, null, null) as AppDatabase).scheduleItemQueries
                // Built from the EventContext and the scheduleItemQueries of AppDatabase; branch
                // 15 asks the scope for this type.
                GetScheduleItems(eventContext, scheduleItemQueries)
            }

            15 -> {
                val favoritesRepository = scope.get<FavoritesRepository>(FavoritesRepository::class, null, null) as FavoritesRepository
                val getScheduleItems = scope.get<GetScheduleItems>(GetScheduleItems::class, null, null) as GetScheduleItems
                val analytics = scope.get<Analytics>(Analytics::class, null, null) as Analytics
                // Resolving GetScheduleItems here can run branch 14 in turn, which itself resolves
                // EventContext and AppDatabase.
                ToggleFavorite(favoritesRepository, getScheduleItems, analytics)
            }

            16 -> {
                val eventContext = scope.get<EventContext>(EventContext::class, null, null) as EventContext
                val eventSettings = scope.get<EventSettings>(EventSettings::class, null, null) as EventSettings
                val pollRepository = scope.get<PollRepository>(PollRepository::class, null, null) as PollRepository
                val scheduleItemQueries = (scope.get<AppDatabase>(AppDatabase::class, null, null) as AppDatabase).scheduleItemQueries
                // Takes the poll repository and the schedule item queries, unlike the session info
                // model, which takes the poll voting repository.
                SessionViewModel(eventContext, eventSettings, pollRepository, scheduleItemQueries)
            }

            17 -> {
                ScheduleEvents()
            }

            18 -> {
                val eventContext = scope.get<EventContext>(EventContext::class, null, null) as EventContext
                val eventSettings = scope.get<EventSettings>(EventSettings::class, null, null) as EventSettings
                val meetingsInteractor = scope.get<MeetingsInteractor>(MeetingsInteractor::class, null, null) as MeetingsInteractor
                val database = scope.get<AppDatabase>(AppDatabase::class, null, null) as AppDatabase
                val pollVotingRepository = scope.get<PollVotingRepository>(PollVotingRepository::class, null, null) as PollVotingRepository
                // speakerQueries is read from a second AppDatabase lookup, while
                // scheduleItemQueries comes from the first one.
                val speakerDatabase = scope.get<AppDatabase>(AppDatabase::class, null, null) as AppDatabase
                val scheduleItemQueries = database.scheduleItemQueries
                val speakerQueries = speakerDatabase.speakerQueries
                SessionInfoViewModel(
                    eventContext,
                    eventSettings,
                    scheduleItemQueries,
                    meetingsInteractor,
                    pollVotingRepository,
                    speakerQueries,
                )
            }

            19 -> {
                val eventContext = scope.get<EventContext>(EventContext::class, null, null) as EventContext
                val appSession = scope.get<AppSession>(AppSession::class, null, null) as AppSession
                val eventSettings = scope.get<EventSettings>(EventSettings::class, null, null) as EventSettings
                // The constructor takes appSession first, although eventContext is resolved before
                // it.
                ShareSession(appSession, eventContext, eventSettings)
            }

            20 -> {
                val eventContext = scope.get<EventContext>(EventContext::class, null, null) as EventContext
                val database = scope.get<AppDatabase>(AppDatabase::class, null, null) as AppDatabase
                val contentRepository = scope.get<ContentRepository>(ContentRepository::class, null, null) as ContentRepository
                val richTextParser = scope.get<RichTextParser>(RichTextParser::class, null, null) as RichTextParser
                // Combines the schedule item queries with the ContentRepository that branch 21
                // builds and a RichTextParser, all resolved when this branch runs.
                GetSessionDescription(eventContext, database.scheduleItemQueries, contentRepository, richTextParser)
            }

            21 -> {
                val eventConnection = scope.get<EventConnection>(EventConnection::class, null, null) as EventConnection
                // The only input is the EventConnection; branch 20 resolves a ContentRepository of
                // this kind.
                ContentRepository(eventConnection)
            }

            22 -> {
                val eventSettings = scope.get<EventSettings>(EventSettings::class, null, null) as EventSettings
                val eventContext = scope.get<EventContext>(EventContext::class, null, null) as EventContext
                // The constructor takes eventContext before eventSettings, the reverse of the
                // order in which they are resolved.
                ModalScheduleActions(eventContext, eventSettings)
            }

            23 -> {
                val database = scope.get<AppDatabase>(AppDatabase::class, null, null) as AppDatabase
                val eventContext = scope.get<EventContext>(EventContext::class, null, null) as EventContext
                // Reads two query sets, favorites and schedule items, from a single AppDatabase
                // lookup; branch 24 needs this repository.
                FavoriteItemsRepository(eventContext, database.favoriteQueries, database.scheduleItemQueries)
            }

            24 -> {
                val appSession = scope.get<AppSession>(AppSession::class, null, null) as AppSession
                val eventContext = scope.get<EventContext>(EventContext::class, null, null) as EventContext
                val eventUpdates = scope.get<EventUpdates>(EventUpdates::class, null, null) as EventUpdates
                val eventConnection = scope.get<EventConnection>(EventConnection::class, null, null) as EventConnection
                val eventSettings = scope.get<EventSettings>(EventSettings::class, null, null) as EventSettings
                // This can be the ScheduleSyncState from branch 9, and the FavoriteItemsRepository
                // below can come from branch 23, so building the sync service can trigger both of
                // those definitions.
                val syncState = scope.get<ScheduleSyncState>(ScheduleSyncState::class, null, null) as ScheduleSyncState
                val favoriteItemsRepository =
                    scope.get<FavoriteItemsRepository>(FavoriteItemsRepository::class, null, null) as FavoriteItemsRepository
                val scheduleApi = scope.get<ScheduleApi>(ScheduleApi::class, null, null) as ScheduleApi
                val scheduleStorage = scope.get<ScheduleStorage>(ScheduleStorage::class, null, null) as ScheduleStorage
                // Nine dependencies are passed in the same order they were resolved, so each line
                // above lines up with the constructor's parameter at the same position.
                ScheduleSyncService(
                    appSession,
                    eventContext,
                    eventUpdates,
                    eventConnection,
                    eventSettings,
                    syncState,
                    favoriteItemsRepository,
                    scheduleApi,
                    scheduleStorage,
                )
            }

            25 -> {
                val database = scope.get<AppDatabase>(AppDatabase::class, null, null) as AppDatabase
                // The track repository receives the time slot queries as well as the track
                // queries.
                TrackRepository(database.timeSlotQueries, database.trackQueries)
            }

            26 -> {
                val timeSlotQueries = (scope.get<AppDatabase>(AppDatabase::class, null, null) as AppDatabase).timeSlotQueries
                // Branches 26 and 27 both take only AppDatabase.timeSlotQueries and differ only in
                // the class they construct.
                TimeSlotRepository(timeSlotQueries)
            }

            27 -> {
                val timeSlotQueries = (scope.get<AppDatabase>(AppDatabase::class, null, null) as AppDatabase).timeSlotQueries
                GetTimeSlots(timeSlotQueries)
            }

            28 -> {
                val profileRepository = scope.get<ProfileRepository>(ProfileRepository::class, null, null) as ProfileRepository
                // Wraps the ProfileRepository; the GetProfile built here is an input to branches
                // 7, 8 and 10.
                GetProfile(profileRepository)
            }

            else -> {
                // Handles every index not matched above, from 29 upward and any negative value, so
                // an out-of-range index still yields a GetSessions instead of an error.
                val sessionQueries = (scope.get<AppDatabase>(AppDatabase::class, null, null) as AppDatabase).sessionQueries
                GetSessions(sessionQueries)
            }
        }
    }
}
