/*
 * Tracks, per room, the since dates of message loads started but not finished, kept in insertion
 * order, so requestPendingMessages can start them again.
 */
package com.syrefen.chats.service

import java.util.Date
import java.util.LinkedHashMap
import java.util.LinkedHashSet

class PendingRequests {

    val pending = LinkedHashMap<String, LinkedHashSet<Date>>()

    fun addRequest(request: MessageRequest) {
        synchronized(pending) {
            pending.getOrPut(request.roomId, ::LinkedHashSet)
                .add(request.since)
        }
    }

    /**
     * An emptied room set stays in the map; adding the same date twice keeps one entry.
     */
    fun removeRequest(request: MessageRequest) {
        synchronized(pending) {
            pending[request.roomId]?.remove(request.since)
        }
    }

}
