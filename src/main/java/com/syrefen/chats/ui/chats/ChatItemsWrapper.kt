/*
 * Drops the null rows left by ChatItemsMapper, sorts the rest with ChatItemComparator(13) and
 * emits them wrapped in one ChatItems.
 */
package com.syrefen.chats.ui.chats

import kotlinx.coroutines.flow.FlowCollector
import sorting.ChatItemComparator

internal class ChatItemsWrapper(private val upstream: FlowCollector<ChatItems>) :
    FlowCollector<List<Any?>> {

    override suspend fun emit(value: List<Any?>) {
        val sortedItems = value
            .filterNotNull()
            .sortedWith(ChatItemComparator(13))

        upstream.emit(ChatItems(sortedItems))
    }
}
