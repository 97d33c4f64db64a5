package com.syrefen.chats.service

import app.wrappers.ValueHolder
import com.syrefen.chats.data.ChatDatabase2
import com.syrefen.chats.data.ChatMessagesStore
import com.syrefen.notifications.NotificationsComponent
import config.SessionConfig
import garnevan.api.websocket.WebSocketConnection
import kotlinx.coroutines.CoroutineScope

/** The messages of the session's rooms (the session holds it; nothing reads it yet). */
internal class IconItem(
    val config: SessionConfig,
    val client: ValueHolder<WebSocketConnection>,
    val roomsDao: ChatMessagesStore,
    val messagesDao: ChatDatabase2,
    val linksDao: ChatDatabase2,
    val notifications: NotificationsComponent,
    val scope: CoroutineScope
)
