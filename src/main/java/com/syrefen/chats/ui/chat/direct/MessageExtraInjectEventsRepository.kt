package com.syrefen.chats.ui.chat.direct

import com.syrefen.multievent.data.EventsRepository

/** Injection for [EventsRepository]. */
internal fun DirectChatModel.injectEventsRepository() = getKoin().get<EventsRepository>()
