/*
 * Makes a no-argument function that builds a new DAO or service object over the given database
 * each time it is called. The fixed index selects the class: 0 to 10 map to specific classes, and
 * any other value gives ChatSettingsDao_Impl. The result is cast to T without a check, so a wrong
 * T shows up only where the caller uses the value.
 */
package com.syrefen.chats.data

import com.syrefen.chats.service.ChatService

internal class ChatDatabaseDaoFactory<T>(
    private val database: ChatDatabase_Impl,
    private val index: Int): () -> T
{
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T =
        when(index) {
            0 -> ChatUsersDao_Impl(database)
            1 -> ChatService(database)
            2 -> MentionDao(database)
            3 -> OrganizerDao(database)
            4 -> ResourceWrapper(database)
            5 -> ChatRoomsDao_Impl(database)
            6 -> ChatMessagesDao_Impl2(database)
            7 -> ChatAttachmentsDao_Impl(database)
            8 -> ChatUrlsDao_Impl(database)
            9 -> ChatMessagesDao_Impl(database)
            10 -> VersionDao(database)
            else -> ChatSettingsDao_Impl(database)
        } as T
}
