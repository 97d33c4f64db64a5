package com.syrefen.chats.data

import androidx.room.util.performSuspending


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
