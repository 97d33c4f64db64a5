/*
 * Holds a chat list built once, at construction, from the given interceptor.
 */
package com.syrefen.service;

import com.syrefen.chats.service.ChatInterceptor;

import java.util.List;

public final class ChatList {
    public final List chats;

    public ChatList(ChatInterceptor interceptor) {
        chats = com.bumptech.glide.d_2.d(interceptor);
    }
}
