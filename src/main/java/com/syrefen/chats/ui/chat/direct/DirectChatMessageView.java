/*
 * Direct-chat message view for one room, built on ChatSessionSource and overriding only
 * onMessageAdded.
 */
package com.syrefen.chats.ui.chat.direct;

import android.content.Context;

import com.syrefen.chats.ui.chat.messages.ChatSessionSource;

public final class DirectChatMessageView extends ChatSessionSource {

    public DirectChatMessageView(Context ctx, long roomId) {
        super(ctx, roomId);
    }

    @Override
    public final void onMessageAdded(long messageId) {
    }
}
