package com.syrefen.chats.ui.chat.group

import kotlinx.coroutines.CoroutineScope

internal class GroupChatModelEnableGlobalNotifications2(
    private val model: GroupChatModel
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Saved remotely first, so a failed save leaves the local profile settings untouched.
    val settings = model.apiClient.value.loadNotificationsSettings().copy(global = true)
    model.apiClient.value.saveNotificationsSettings(settings)

    val profileDataSource = model.profileDataSource.value
    val eventId = model.eventId
    val profileId = model.profileRepository.value.getProfileId(model.eventId)
    // The local copy receives the same settings, with global forced true.
    profileDataSource.updateNotificationsSettings(eventId, profileId, settings)
  }
}
