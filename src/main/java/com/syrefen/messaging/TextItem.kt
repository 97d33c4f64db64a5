package com.syrefen.messaging

/** A message row of plain text ([MessageAdapter.TextMessageAdapter]). */
data class TextItem(private val data: MessageData) : MessageListItem {
    override fun getMessage(): MessageData = data
}
