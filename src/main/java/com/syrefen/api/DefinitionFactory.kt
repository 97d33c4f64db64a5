/*
 * Creates dependency-injection definitions from a single Function2 whose index chooses what to
 * construct. Most branches cast the first argument to a Koin Scope and resolve constructor
 * dependencies from it. Branch 21 also reads values supplied by the caller from the second
 * argument. Branches 23 to 25 skip the scope and build value objects straight from both arguments.
 * Any index not listed, including negative ones, falls through to the else branch.
 */
package com.syrefen.api

import android.content.Context
import android.content.res.AssetManager
import androidx.lifecycle.E_2
import com.syrefen.AppComponent
import com.syrefen.api.common.ApiCommon
import com.syrefen.api.common.ApiJson
import com.syrefen.api.config.ConfigApi
import com.syrefen.app.AppDataSource
import com.syrefen.app.AppPreferences
import com.syrefen.app.AppSettings
import com.syrefen.app.AppState
import com.syrefen.app.Preferences
import com.syrefen.app.ResourceRepository
import com.syrefen.auth.external.google.GoogleAuthService
import com.syrefen.catalogs.catalog.module.CatalogModuleItem
import com.syrefen.db.LocationPin
import com.syrefen.db.SessionTag
import com.syrefen.events.EventApi
import com.syrefen.events.EventConfig
import com.syrefen.events.EventDetailsSource
import com.syrefen.events.EventPreferences
import com.syrefen.events.EventsRepository
import com.syrefen.events.EventsService
import com.syrefen.events.TokenSource
import app.api.content.EventContentApi
import app.api.ApiEnvironment as ApiConfig
import app.api.MobileApi
import app.di2.DefinitionParameters
import app.names.ClassNameCache
import auth2.AuthCallback
import analytics.AnalyticsDispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.error.DefinitionParameterException
import org.koin.core.scope.Scope
import retrofit2.Retrofit

// Definition bodies selected by index; the argument types depend on the index.
class DefinitionFactory(val index: Int) : Function2<Any?, Any?, Any?> {
  /**
   * Each argument is cast with an unchecked "as", so passing the wrong argument types for an index
   * fails at the cast instead of producing a value.
   */
  override operator fun invoke(p1: Any?, p2: Any?): Any? = when(index) {
    0 -> run {
      val scope = p1 as Scope
      val config = scope.get<ApiConfig>()
      val client = scope.get<OkHttpClient>()
      // This branch builds the same Retrofit setup as branch 1: the shared JSON converter, the
      // scope's OkHttpClient and ApiEnvironment.baseUrl. The two branches differ only in the
      // interface they create.
      Retrofit.Builder()
        .addConverterFactory(ApiCommon.converterFactory(ApiJson, "application/json".toMediaType()))
        .client(client)
        .baseUrl(config.baseUrl)
        .build()
        .create(EventContentApi::class.java)
    }
    1 -> run {
      val scope = p1 as Scope
      val config = scope.get<ApiConfig>()
      val client = scope.get<OkHttpClient>()
      Retrofit.Builder()
        .addConverterFactory(ApiCommon.converterFactory(ApiJson, "application/json".toMediaType()))
        .client(client)
        .baseUrl(config.baseUrl)
        .build()
        .create(ConfigApi::class.java)
    }
    2 -> run {
      val scope = p1 as Scope
      // FilesApiService gets only the raw OkHttpClient, not a Retrofit instance or base URL.
      FilesApiService(scope.get<OkHttpClient>())
    }
    3 -> run {
      val scope = p1 as Scope
      MobileApiClient(scope.get<MobileApi>())
    }
    4 -> run {
      val scope = p1 as Scope
      MessageExtra(scope.get<MobileApi>(),scope.get<EventContentApi>(),scope.get<ConfigApi>())
    }

    5 -> run {
      val scope = p1 as Scope
      DefaultAuthApi(scope.get<impl.FullService>())
    }
    6 -> run {
      val scope = p1 as Scope
      CatalogArguments(scope.get<MobileApi>(),scope.get<EventContentApi>())
    }

    7 -> run {
      val scope = p1 as Scope
      DefaultAttendeesApi(scope.get<MobileApi>())
    }
    8 -> run {
      val scope = p1 as Scope
      LinkTextImageItem(scope.get<MobileApi>(),scope.get<ApiConfig>())
    }

    9 -> run {
      val scope = p1 as Scope
      BookingUtils(scope.get<MobileApi>(),scope.get<EventContentApi>())
    }
    10 -> run {
      val scope = p1 as Scope
      ImageItem(scope.get<MobileApi>())
    }
    11 -> run {
      val scope = p1 as Scope
      CatalogImage(scope.get<MobileApi>())
    }

    12 -> run {
      val scope = p1 as Scope
      RoomStore(scope.get<EventContentApi>())
    }
    13 -> run {
      val scope = p1 as Scope
      LinkItem(scope.get<MobileApi>(), 0)
    }
    14 -> run {
      val scope = p1 as Scope
      MobileDataSource(scope.get<MobileApi>())
    }
    15 -> run {
      val scope = p1 as Scope
      Preferences(scope.androidContext())
    }
    16 -> run {
        val scope = p1 as Scope
        AppState(scope.get<Preferences>())
    }
    17 -> run {
        val scope = p1 as Scope
        // AppSettings needs the Android application, the delegatingAdapter of the AppComponent,
        // and a resolvable Preferences definition, such as the one branch 15 constructs.
        AppSettings(scope.androidApplication(),scope.get<AppComponent>().delegatingAdapter,scope.get<Preferences>())
    }
    18 -> run {
        // The cast only checks that the argument is a Scope. Nothing is resolved from it.
        p1 as Scope
        AppPreferences()
    }
    19->run {
        val scope = p1 as Scope
        AppDataSource(scope.get<AssetManager>(),scope.get<AppSettings>())
    }
    20->run {
        val scope = p1 as Scope
        ResourceRepository(scope.androidContext(), scope.get<FeedPostsViewModel>())
    }
    21->run {
        val scope = p1 as Scope
        val params = p2 as DefinitionParameters
        // Caller-supplied parameters are looked up by type in this order: Context, then E_2, then
        // AuthCallback. The first one missing raises DefinitionParameterException with that
        // class's full name, and GoogleAuthService is never built.
        val context = (params.getOrNull(Context::class)
          ?: throw DefinitionParameterException("No value found for type '" + ClassNameCache.fullName(Context::class) + "'")) as Context
        // A client id is only passed on when Google sign-in is configured
        val clientId = if (scope.get<AppComponent>().settings.googleAuth != null) "YOUR_CLIENT_ID.apps.googleusercontent.com" else null
        val lifecycle = (params.getOrNull(E_2::class)
          ?: throw DefinitionParameterException("No value found for type '" + ClassNameCache.fullName(E_2::class) + "'")) as E_2
        val callback = (params.getOrNull(AuthCallback::class)
          ?: throw DefinitionParameterException("No value found for type '" + ClassNameCache.fullName(AuthCallback::class) + "'")) as AuthCallback
        // AnalyticsDispatcher is the only dependency here taken from the scope, while the other
        // three come from the caller's parameters.
        GoogleAuthService(context,clientId,lifecycle,callback,scope.get<AnalyticsDispatcher>())
    }
    22->run {
        p1 as CatalogModuleItem
        p2 as Int
        Unit
    }
    23 -> run {
        // Branches 23 to 25 take no scope. Both arguments are the constructor values, so index 23
        // called with (5L, 9L) returns LocationPin(5, 9).
        LocationPin(p1 as Long,p2 as Long)
    }
    24 -> run {
        SessionTag(p1 as String,p2 as Int)
    }
    25 -> run {
        EventConfig(p1 as Long,p2 as String)
    }
    26 -> run {
      val scope = p1 as Scope
      EventPreferences(scope.androidContext())
    }
    27 -> run {
        val scope = p1 as Scope
        // This branch and branch 28 both take the app's private filesDir from the Android context.
        EventApi(scope.androidContext().filesDir)
    }
    28 -> run {
        val scope = p1 as Scope
        EventDetailsSource(scope.androidContext().filesDir)
    }
      else-> run {
        // Any index not matched above, such as 29 or -1, ends here and builds EventsService from
        // the scope's EventsRepository and TokenSource.
        val scope = p1 as Scope
        EventsService(scope.get<EventsRepository>(),scope.get<TokenSource>())
      }
  }
}
