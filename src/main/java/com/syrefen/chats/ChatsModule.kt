package com.syrefen.chats

import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.service.ChatNotificationHandler
import com.syrefen.chats.service.ChatNotificationListener
import org.koin.dsl.module

/** The chat part's definitions that AppComponent reads at start (the chat push handler). */
val chatsModule = module {
    single<ChatNotificationListener> { ChatNotificationHandler(get()) }
    single { ChatDatabaseDefinition(this, it) as ChatDatabase }
}
