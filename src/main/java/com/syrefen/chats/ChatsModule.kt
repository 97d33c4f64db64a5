package com.syrefen.chats

import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.service.ChatComponent
import com.syrefen.chats.service.ChatNotificationHandler
import com.syrefen.chats.service.ChatNotificationListener
import com.syrefen.chats.service.ChatRoomsService
import com.syrefen.chats.service.ChatSessionManager
import org.koin.dsl.binds
import org.koin.dsl.module

/** The chat part's definitions: the chat push handler, the chat database and the chat sessions. */
val chatsModule = module {
    single<ChatNotificationListener> { ChatNotificationHandler(get()) }
    single { ChatDatabaseDefinition(this, it) as ChatDatabase }
    single { ChatSessionManager(get(), get(), get(), get(), get(), get(), get()) } binds
        arrayOf(ChatRoomsService::class, ChatComponent::class)
}
