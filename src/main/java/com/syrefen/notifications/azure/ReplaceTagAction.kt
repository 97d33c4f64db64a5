/*
 * Passes each tag it receives to the handler repository's replace, once per emission of the
 * settings flow.
 */
package com.syrefen.notifications.azure

import com.syrefen.notifications.NotificationTag

internal class ReplaceTagAction(private val handler: PushHandler) : suspend (NotificationTag) -> Unit {
    override suspend fun invoke(tag: NotificationTag) {
        handler.repository.replace(tag)
    }
}
