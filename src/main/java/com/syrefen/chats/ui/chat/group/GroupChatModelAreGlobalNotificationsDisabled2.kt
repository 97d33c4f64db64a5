/*
 * Asks the API for the current profile's notification settings in the model's event and returns
 * true when the global push flag is off.
 */
package com.syrefen.chats.ui.chat.group

import com.syrefen.api.getNotificationSettings
import kotlinx.coroutines.CoroutineScope

internal class GroupChatModelAreGlobalNotificationsDisabled2(
    private val model: GroupChatModel
) : suspend (CoroutineScope) -> Boolean {

  override suspend fun invoke(scope: CoroutineScope): Boolean {
    // A missing credential or token makes error() throw IllegalStateException, so the caller gets
    // a failure, not false.
    val credentials = model.authRepository.value.getCurrentCredentials(model.eventId)
        ?: error("No credentials in event ${model.eventId}")

    val token = model.eventTokensRepository.value.getToken(model.eventId)
        ?: error("No api token in event ${model.eventId}")

    // The profile id and credential token both come from the one credentials lookup above.
    val settings = model.apiClient.value.getNotificationSettings(
      credentials.profileId,
      token,
      credentials.token
    )
    // Inverted: a true global (push) flag means notifications are not disabled.
    return !settings.push
  }
}
