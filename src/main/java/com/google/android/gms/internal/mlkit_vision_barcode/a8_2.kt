package com.google.android.gms.internal.mlkit_vision_barcode

import com.syrefen.chats.service.ChatRoomsService
import com.syrefen.chats.service.ChatSession
import com.syrefen.chats.service.ChatSessionManager
import kotlinx.coroutines.flow.Flow

/** The shrinker's name of the chat rooms' session lookup. */
object a8_2 {

    /**
     * The chat session that holds [id]'s rooms, null while none runs; again on each change. One
     * session runs at a time (the current event's signed-in profile's), so it holds them all.
     */
    @JvmStatic
    fun a(service: ChatRoomsService, @Suppress("UNUSED_PARAMETER") id: Long): Flow<ChatSession?> =
        (service as ChatSessionManager).observeSession()
}
