/*
 * Adds the tag "u-" plus the user id to the handler's repository on Connected and removes that
 * same tag on Disconnected, so user 42 maps to "u-42".
 */
package com.syrefen.notifications.azure

import auth.ConnectionState
import auth.Connected
import auth.Disconnected
import com.syrefen.notifications.NotificationTag

internal class AuthStateAction(private val handler: PushHandler) : suspend (ConnectionState) -> Unit {
    override suspend fun invoke(state: ConnectionState) = when (state) {
        is Connected -> {
            val tag = NotificationTag("u-${state.userId}")
            handler.repository.add(tag)
        }
        is Disconnected -> handler.repository.remove(NotificationTag("u-${state.userId}"))
    }
}
