package com.syrefen.chats.ui.chat.messages

internal class MessagesDataMerger {
    // Takes the newest data but keeps the earlier unread marker unless the new one is older.
    suspend fun merge(await: MessagesData, prev: MessagesData): MessagesData {
        return await.copy(
            lastUnreadMessage =
                when {
                    await.lastUnreadMessage == null -> prev.lastUnreadMessage
                    prev.lastUnreadMessage == null -> prev.lastUnreadMessage
                    await.lastUnreadMessage.date >= prev.lastUnreadMessage.date -> prev.lastUnreadMessage
                    else -> await.lastUnreadMessage
                },
        )
    }
}
