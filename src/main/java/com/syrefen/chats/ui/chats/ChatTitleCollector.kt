/*
 * Turns each event settings value into the chats screen title: the chats component's name, or the
 * plain chats string when the settings have no such component.
 */
package com.syrefen.chats.ui.chats

import com.syrefen.R
import com.syrefen.api.content.entities.EventSettings
import com.syrefen.api.content.entities.findChats
import kotlinx.coroutines.flow.FlowCollector

internal class ChatTitleCollector(private val upstream: FlowCollector<String>, private val model: ChatsModel): FlowCollector<EventSettings> {

    override suspend fun emit(value: EventSettings) {
        upstream.emit(value.components.findChats?.name ?: model.context.getString(R.string.str_chats))

    }
}
