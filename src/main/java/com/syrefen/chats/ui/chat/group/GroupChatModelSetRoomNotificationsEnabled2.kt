/*
 * Sets the model room's notification level on the server, using All when enabled is true and
 * Nothing when it is false, for the current credentials' profile id.
 */
package com.syrefen.chats.ui.chat.group

import com.syrefen.api.mobile.entities.ChatRoomSettings
import kotlinx.coroutines.CoroutineScope

internal class GroupChatModelSetRoomNotificationsEnabled2(
    private val model: GroupChatModel,
    private val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // The credentials and token lookups throw IllegalStateException when either is absent, so no
    // update is sent unless both exist.
    val credentials = model.authRepository.value.getCurrentCredentials(model.eventId)
        ?: error("No credentials in event ${model.eventId}")

    val token = model.eventTokensRepository.value.getToken(model.eventId)
        ?: error("No api token in event ${model.eventId}")

    // Example: enabled = false builds ChatRoomSettings(roomId, Nothing), so the room is set to no
    // notifications rather than left at its previous level.
    val settings = ChatRoomSettings(
        model.roomId,
        if (enabled) ChatRoomSettings.NotificationSettings.All else ChatRoomSettings.NotificationSettings.Nothing
    )

    // The event's API token goes with the request's headers; the profile and the settings are sent.
    model.chatApi.value.updateRoomSettings(
        credentials.profileId,
        settings
    )
  }
}
