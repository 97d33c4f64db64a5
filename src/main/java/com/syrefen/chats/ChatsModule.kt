/*
 * Wires the chat feature into Koin as singletons: the push handler, the Room database and two of
 * its DAOs, one session manager shared under three types, and a Retrofit client for the chat
 * endpoints.
 */
package com.syrefen.chats

import app.api.ApiEnvironment
import com.syrefen.api.ChatApi
import com.syrefen.api.common.ApiConverters
import com.syrefen.api.common.ApiJson
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.data.chatDao
import com.syrefen.chats.service.ChatComponent
import com.syrefen.chats.service.ChatNotificationHandler
import com.syrefen.chats.service.ChatNotificationListener
import com.syrefen.chats.service.ChatRoomsService
import com.syrefen.chats.service.ChatSessionManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit

/** The chat part's definitions: the chat push handler, the chat database, the chat sessions and the chat calls of the mobile API. */
val chatsModule = module {
    single<ChatNotificationListener> { ChatNotificationHandler(get()) }
    // The DAO singles below take their DAOs from this one database instance.
    single { ChatDatabaseDefinition(this, it) as ChatDatabase }
    single { get<ChatDatabase>().chatDao() }
    single { get<ChatDatabase>().chatSettingsDao() }
    // The same instance is returned for ChatSessionManager, ChatRoomsService and ChatComponent.
    single { ChatSessionManager(get(), get(), get(), get(), get(), get(), get()) } binds
        arrayOf(ChatRoomsService::class, ChatComponent::class)
    single {
        // Uses the app's shared OkHttpClient and the environment's base URL, with JSON read and
        // written through ApiJson.
        ChatApi(
            Retrofit.Builder()
                .addConverterFactory(ApiConverters.create(ApiJson.json, "application/json".toMediaType()))
                .client(get<OkHttpClient>())
                .baseUrl(get<ApiEnvironment>().baseUrl)
                .build()
                .create(ChatApi.Service::class.java)
        )
    }
}
