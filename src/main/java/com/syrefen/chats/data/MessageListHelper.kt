package com.syrefen.chats.data

import androidx.room.util.performSuspending

/******** MIGRATION **********/
internal val MIGRATION_4_5 = queries.Migration(4, 5, 1)
internal val MIGRATION_5_6 = queries.Migration(5, 6, 2)


/************* Transactions ****** */
/** Inserts only the first url of the list; returns null when the list is empty. */
internal suspend fun ChatUrlsDao_Impl.insertFirst(list: ArrayList<ChatLink>): Unit? {
    // The elvis return exits before any database call. A first element that is not a ChatUrl
    // throws ClassCastException.
    performSuspending(
        db, false, true,
        app.chats.db.DbActionFunction(22, this, list.firstOrNull() as ChatUrl? ?: return null )
    )
    return Unit
}
