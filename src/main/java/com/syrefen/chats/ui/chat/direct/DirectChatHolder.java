/*
 * Holds a MessageExtra owner together with its own IO coroutine scope, which is created fresh for
 * each holder.
 */
package com.syrefen.chats.ui.chat.direct;

import com.syrefen.AppUtilsKt;

public final class DirectChatHolder implements DirectChatMarker {
    public final MessageExtra owner;
    public final kotlinx.coroutines.CoroutineScope scope;

    public DirectChatHolder(MessageExtra messageExtra) {
        this.owner = messageExtra;
        this.scope = AppUtilsKt.createIoScope();
    }
}
