/*
 * Registers the schedule's Koin definitions as singles, so every lookup of a type returns one
 * shared instance. The tag, favourite, calendar and session-detail use cases are built over query
 * groups of the same AppDatabase. The navigator and the selected-tag saver are bound to their
 * interfaces. A questions API sits on a Retrofit service. Each bare get() is resolved by Koin from
 * the constructor's parameter type, so a matching definition must be loaded in this or another
 * module.
 */
package com.syrefen.ui.schedule

import com.syrefen.domain.CalendarUseCase
import com.syrefen.domain.FavoriteSessionUseCase
import com.syrefen.domain.SessionTitleUseCase
import com.syrefen.domain.TagsCountUseCase
import com.syrefen.domain.TagsUseCase
import com.syrefen.SessionNavigator
import com.syrefen.ui.session.DefaultSessionNavigator
import com.syrefen.ui.session.GetSessionDetailsDataUseCase
import com.syrefen.ui.session.info.DefaultGetSessionInfoUseCase
import com.syrefen.ui.schedule.tags.DefaultSaveSelectedTagsUseCase
import com.syrefen.ui.schedule.tags.SaveSelectedTagsUseCase
import com.syrefen.ui.schedule.tags.TagsDao
import com.syrefen.ui.schedule.tags.button.ScheduleFilterDependencies
import com.syrefen.data.QuestionsApi
import app.api.ApiEnvironment
import com.syrefen.api.common.ApiConverters
import com.syrefen.api.common.ApiJson
import database.AppDatabase
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import org.koin.dsl.module

/**
 * The schedule's definitions: its tags filter and the session favourite, on the app database.
 */
val koinModuleSchedule = module {
    // TagsDao receives two query groups from the one shared AppDatabase instance.
    single { TagsDao(get<AppDatabase>().scheduleQueries, get<AppDatabase>().tagQueries) }
    single { TagsUseCase(get<AppDatabase>().pollAndFeedQueries) }
    single { TagsCountUseCase(get<AppDatabase>().mapQueries, get<AppDatabase>().pollAndFeedQueries) }
    single { SessionTitleUseCase(get(), get<AppDatabase>()) }
    single { FavoriteSessionUseCase(get(), get(), get()) }
    single { CalendarUseCase(get(), get<AppDatabase>(), get(), get()) }
    single { GetSessionDetailsDataUseCase(get(), get(), get()) }
    single { DefaultGetSessionInfoUseCase(get(), get()) }
    // The type argument registers this under SessionNavigator; without it, only lookups for
    // DefaultSessionNavigator would find it.
    single<SessionNavigator> { DefaultSessionNavigator() }
    single<SaveSelectedTagsUseCase> { DefaultSaveSelectedTagsUseCase(get<AppDatabase>().tagSelectedQueries) }
    single { ScheduleFilterDependencies(get(), get<AppDatabase>().pollAndFeedQueries) }
    // The Retrofit instance is built once, on first lookup, with the shared OkHttpClient, the base
    // URL the ApiEnvironment has at that moment, and JSON converters over ApiJson.json.
    single {
        QuestionsApi(
            Retrofit.Builder()
                .addConverterFactory(ApiConverters.create(ApiJson.json, "application/json".toMediaType()))
                .client(get<OkHttpClient>())
                .baseUrl(get<ApiEnvironment>().baseUrl)
                .build()
                .create(QuestionsApi.Service::class.java)
        )
    }
}
