package com.syrefen.chats.data;

import androidx.room.RoomDatabase;

import com.syrefen.chats.service.ChatServiceDao;

/** Provides access to locally stored chat data. */
public abstract class ChatDatabase extends RoomDatabase {
    /**
     * Room generates the concrete database and implements these abstract accessors.
     */
    public abstract ReadStateDao readStateDao();

    public abstract TypingDao typingDao();

    public abstract AttachmentDao attachmentDao();

    public abstract ChatDao chatDao();

    public abstract ChatSettingsDao chatSettingsDao();

    public abstract DraftDao draftDao();

    public abstract LinkDao linkDao();

    public abstract MessageDao messageDao();

    /**
     * Returns ChatMessagesStore, the type ChatConversation takes as its conversation DAO.
     */
    public abstract ChatMessagesStore messagesStore();

    public abstract ParticipantDao participantDao();

    public abstract ChatServiceDao syncDao();

    public abstract ReactionDao reactionDao();
}
