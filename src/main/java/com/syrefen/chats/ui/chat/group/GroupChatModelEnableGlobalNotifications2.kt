/*
 * Turns global push notifications on: fetches the current settings from the API, sends them back
 * with push set true, then stores that same object locally for the event's profile.
 */
package com.syrefen.chats.ui.chat.group

import com.syrefen.api.getNotificationSettings
import com.syrefen.api.setNotificationSettings
import kotlinx.coroutines.CoroutineScope

internal class GroupChatModelEnableGlobalNotifications2(
    private val model: GroupChatModel
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // copy keeps every other fetched field unchanged and overwrites only push.
    val settings = model.apiClient.value.getNotificationSettings().copy(push = true)
    // The remote update runs first, so if this call throws, the local save below never happens.
    model.apiClient.value.setNotificationSettings(settings)

    val profileDataSource = model.profileDataSource.value
    val eventId = model.eventId
    val profileId = model.profileRepository.value.getProfileId(model.eventId)
    // The local copy receives the same settings, with global (push) forced true.
    profileDataSource.saveNotificationSettings(eventId, profileId, settings)
  }
}
