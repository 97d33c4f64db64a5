/*
 * Builds the dependency for one Koin definition, picked by the integer id, by resolving its inputs
 * through the given scope; the parameters holder is never read. Case 22 wraps the API environment
 * into ApiInterceptors, case 14 turns those interceptors, a disk cache and custom DNS into an
 * OkHttpClient, and case 26 puts Retrofit over an OkHttpClient to get MobileApi. Most API wrappers
 * then take MobileApi, while each chat DAO case reads one accessor of ChatDatabase.
 */
package app.startup

import app.api.ApiEnvironment
import app.api.MobileApi
import app.headers.LambdaDispatcher
import app.network.AppDns
import app.network.ClientSetup
import com.syrefen.AppComponent
import com.syrefen.api.CatalogApi
import com.syrefen.api.CertificatesApi
import com.syrefen.api.ComplaintApi
import com.syrefen.api.ConfigApi
import com.syrefen.api.ContentApi
import com.syrefen.api.CoursesApi
import com.syrefen.api.DashboardApi
import com.syrefen.api.EventsApi
import com.syrefen.api.FeedsApi
import com.syrefen.api.MediaResolver
import com.syrefen.api.ScormApi
import com.syrefen.api.SocialApi
import com.syrefen.api.StreamApi
import com.syrefen.api.TaskApi
import com.syrefen.api.TimelineApi
import com.syrefen.api.TracksApi
import com.syrefen.api.common.ApiConverters
import com.syrefen.api.common.ApiInterceptors
import com.syrefen.api.common.ApiJson
import com.syrefen.api.common.HttpLogInterceptor
import com.syrefen.app.AppDataSource
import com.syrefen.app.AppPreferences
import com.syrefen.app.AppSettings
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.service.ChatParticipantsService
import com.syrefen.chats.service.ChatRoomsService
import com.syrefen.chats.service.ChatSessionManager
import com.syrefen.chats.service.ChatStateHolder
import com.syrefen.events.EventsRepository
import com.syrefen.events.TokenSource
import com.syrefen.feedback.FeedbackSender
import com.syrefen.multievent.data.MultiEventRepository
import com.syrefen.multievent.ui.list.EventsViewModel
import com.syrefen.notifications.NotificationsComponent
import com.syrefen.profile.data.ProfileRepository
import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import java.io.File

// Koin definitions; [id] selects which dependency is built.
class ServiceModule(@JvmField val id: Int) : Function2<Scope, ParametersHolder, Any> {

    /**
     * The return type is Any, so whoever registers each id must bind it to the type that branch
     * actually produces.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any = when (id) {
        0 -> {
            scope.get<AppComponent>()
            val eventsApi = scope.get<EventsApi>()
            val eventsRepository = scope.get<MultiEventRepository>()
            val settings = scope.get<AppSettings>()
            val dataSource = scope.get<AppDataSource>()
            val preferences = scope.get<AppPreferences>()
            val sender = scope.get<FeedbackSender>()
            scope.get<AppComponent>()
            scope.get<AppComponent>()
            scope.get<AppComponent>()
            EventsViewModel(eventsApi, eventsRepository, settings, dataSource, preferences, sender)
        }
        // Ids 1 to 8 each resolve ChatDatabase through the scope and return one DAO from it, so
        // none can be built unless the database definition resolves.
        1 -> scope.get<ChatDatabase>().chatDao()
        2 -> scope.get<ChatDatabase>().participantDao()
        3 -> scope.get<ChatDatabase>().chatSettingsDao()
        4 -> scope.get<ChatDatabase>().typingDao()
        5 -> scope.get<ChatDatabase>().syncDao()
        6 -> scope.get<ChatDatabase>().settingsDao()
        7 -> scope.get<ChatDatabase>().readStateDao()
        8 -> scope.get<ChatDatabase>().reactionDao()
        9 -> {
            scope.get<AppComponent>()
            val okHttpClient = scope.get<OkHttpClient>()
            val tokenSource = scope.get<TokenSource>()
            val eventsRepository = scope.get<EventsRepository>()
            val profileRepository = scope.get<ProfileRepository>()
            val database = scope.get<ChatDatabase>()
            val preferences = scope.get<AppPreferences>()
            val notifications = scope.get<NotificationsComponent>()
            // Receives the scope's OkHttpClient, so the session shares whatever cache,
            // interceptors and DNS that binding was built with.
            ChatSessionManager(
                okHttpClient,
                tokenSource,
                eventsRepository,
                profileRepository,
                database,
                preferences,
                notifications
            )
        }
        10 -> {
            scope.get<AppComponent>()
            ChatStateHolder()
        }
        11 -> {
            scope.get<AppComponent>()
            // Resolution fails here if the scope has no ChatRoomsService definition.
            ChatParticipantsService(scope.get<ChatRoomsService>())
        }
        12 -> CertificatesApi(scope.get<MobileApi>())
        13 -> ScormApi(scope.get<MobileApi>())
        14 -> {
            val environment = scope.get<ApiEnvironment>()
            val builder = OkHttpClient.Builder()
            val cacheDir = environment.cacheDir
            // A null cacheDir gives a null cache, and passing null to builder.cache leaves the
            // client without an HTTP response cache.
            val cache = if (cacheDir != null) {
                val directory = File(cacheDir, "network-cache")
                // Creates the directory and any missing parents; the Boolean result is ignored,
                // since false also comes back when the directory already exists.
                directory.mkdirs()
                // 100 MiB
                Cache(directory, 104857600L)
            } else {
                null
            }
            builder.cache(cache)
            // Runs after the cache is set and before any interceptor is added here.
            ClientSetup.configure(builder)
            // OkHttp calls application interceptors in the order they were added, so these run in
            // list order ahead of the logging interceptor below, which sees requests after they
            // have changed them.
            for (interceptor in scope.get<ApiInterceptors>().interceptors) {
                builder.addInterceptor(interceptor)
            }
            builder.addInterceptor(HttpLogInterceptor(LambdaDispatcher(11)))
            builder.dns(AppDns())
            builder.build()
        }
        15 -> SocialApi(scope.get<MobileApi>())
        16 -> ComplaintApi(scope.get<MobileApi>())
        17 -> CoursesApi(scope.get<MobileApi>())
        18 -> DashboardApi(scope.get<MobileApi>())
        19 -> FeedsApi(scope.get<MobileApi>())
        20 -> ContentApi(scope.get<MobileApi>())
        21 -> {
            val mobileApi = scope.get<MobileApi>()
            val environment = scope.get<ApiEnvironment>()
            StreamApi(mobileApi, environment)
        }
        // Case 14 reads this object's interceptors list when building the client.
        22 -> ApiInterceptors(scope.get<ApiEnvironment>())
        23 -> TaskApi(scope.get<MobileApi>())
        24 -> TimelineApi(scope.get<MobileApi>())
        25 -> TracksApi(scope.get<MobileApi>())
        26 -> {
            val environment = scope.get<ApiEnvironment>()
            val okHttpClient = scope.get<OkHttpClient>()
            // Bodies go through the JSON converter with an application/json media type; Retrofit
            // throws on a base URL whose path does not end in a slash, and create returns a proxy
            // implementing MobileApi.
            Retrofit.Builder()
                .addConverterFactory(ApiConverters.create(ApiJson.json, "application/json".toMediaType()))
                .client(okHttpClient)
                .baseUrl(environment.baseUrl)
                .build()
                .create(MobileApi::class.java)
        }
        27 -> CatalogApi(scope.get<MobileApi>())
        // Any id not matched, including negatives or values above 28, falls to the else branch and
        // yields a MediaResolver over the scope's OkHttpClient.
        28 -> ConfigApi(scope.get<MobileApi>())
        else -> MediaResolver(scope.get<OkHttpClient>())
    }
}
