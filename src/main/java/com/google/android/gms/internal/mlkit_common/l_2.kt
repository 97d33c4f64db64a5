package com.google.android.gms.internal.mlkit_common

import com.syrefen.chats.data.ChatMessage
import com.syrefen.multievent.data.Event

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

        /** An event's registration state stored in the events table by ordinal; null for a code with no state. */
        @JvmStatic
        fun D(value: Int): Event.RegistrationState? = Event.RegistrationState.entries.getOrNull(value)
    }
}
