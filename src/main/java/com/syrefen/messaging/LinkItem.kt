package com.syrefen.messaging

/** A message row whose text holds a link, shown with its preview ([MessageAdapter.LinkMessageAdapter]). */
data class LinkItem(private val data: MessageData) : MessageListItem {
    override fun getMessage(): MessageData = data
}
