/*
 * Room database; Room supplies the implementation of each abstract dao accessor. Both
 * chatSettingsDao() and messagesStore() return a ChatMessagesStore.
 */
package com.syrefen.chats.data;

import androidx.room.RoomDatabase;

/** Provides access to locally stored chat data. */
public abstract class ChatDatabase extends RoomDatabase {
    public abstract ReadStateDao readStateDao();

    public abstract ChatUsersDao typingDao();

    public abstract ChatMessagesStore chatSettingsDao();

    public abstract ChatMentionsDao messageDao();

    public abstract ChatMessagesStore messagesStore();

    public abstract ChatReactionDao reactionDao();
}
