/*
 * Pairs a chat message store with a chat presenter and implements the empty ChatDataSource; it
 * adds no behaviour.
 */
package com.syrefen.chats.data;

import com.syrefen.chats.ui.ChatPresenter;

public final class ChatConversation implements ChatDataSource {
    public final ChatMessagesStore conversationDao;
    public final ChatPresenter presenter;

    public ChatConversation(ChatMessagesStore conversationDao, ChatPresenter presenter) {
        this.conversationDao = conversationDao;
        this.presenter = presenter;
    }
}
