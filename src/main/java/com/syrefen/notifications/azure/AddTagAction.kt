/*
 * Adds to the handler's tag repository the tag that NotificationTag.fromUserId builds from an id.
 */
package com.syrefen.notifications.azure

import com.syrefen.notifications.NotificationTag

internal class AddTagAction(private val handler: PushHandler) : suspend (Long) -> Unit {
    override suspend fun invoke(id: Long) {
        val tag = NotificationTag.fromUserId(id)
        handler.repository.add(tag)
    }
}
