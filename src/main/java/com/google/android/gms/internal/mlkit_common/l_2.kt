package com.google.android.gms.internal.mlkit_common

import com.syrefen.chats.data.ChatMessage

/**
 * The shrinker's merged class of several small classes, told apart by [kind]; kind 15 is the chat
 * rooms dao's converter of message types, which the messages table stores by ordinal (as
 * ChatMessagesStore_Impl writes them).
 */
class l_2(@JvmField val kind: Int) {

    companion object {

        /** The stored form of a message type: its ordinal. */
        @JvmStatic
        internal fun z(type: ChatMessage.Type): Int = type.ordinal
    }
}
