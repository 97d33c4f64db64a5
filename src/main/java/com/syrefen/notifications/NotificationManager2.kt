package com.syrefen.notifications

import kotlinx.coroutines.flow.StateFlow

/**
 * The tags that the device subscribes to on the push hub.
 */
interface NotificationManager2 {

    val tags: StateFlow<Set<NotificationTag>>

    suspend fun add(tag: NotificationTag)

    suspend fun addAll(setOfTags: Collection<NotificationTag>)

    suspend fun remove(tag: NotificationTag)

    /**
     * Puts [tagToKeep] in place of every language tag.
     */
    suspend fun replace(tagToKeep: NotificationTag)
}
