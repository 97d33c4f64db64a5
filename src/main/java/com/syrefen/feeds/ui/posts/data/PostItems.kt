package com.syrefen.feeds.ui.posts.data

import com.syrefen.api.mobile.entities.Feed
import com.syrefen.messaging.MessageData
import com.syrefen.messaging.MessageListItem

/** A post as a row of a feed-style list (PostDelegate). */
data class PostItem(val post: Feed.Post, private val data: MessageData) : MessageListItem {
    override fun getMessage(): MessageData = data
}

/** Another attendee's post as a row of a chat-style list (IncomingMessageDelegate). */
data class IncomingPostItem(val post: Feed.Post, private val data: MessageData) : MessageListItem {
    override fun getMessage(): MessageData = data
}

/** The signed-in attendee's own post as a row of a chat-style list (OutgoingMessageDelegate). */
data class OutgoingPostItem(val post: Feed.Post, private val data: MessageData) : MessageListItem {
    override fun getMessage(): MessageData = data
}
