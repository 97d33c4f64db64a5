/*
 * Sets the room's notification setting and then enables global notifications. It reports Loading
 * on success, or Error plus a log line on failure, and does not publish Hide first.
 */
package com.syrefen.chats.ui.chat.group

import logging.Logger

internal suspend fun GroupChatPresenter.setNotificationsEnabledSafely(
    enable: Boolean
) {
    try {
        model.setRoomNotificationsEnabled(enable)

        // Runs only if the room call succeeded; a throw there skips the global change.
        model.enableGlobalNotifications()

        notificationsState.value = ButtonsModel.Loading
    } catch (t: Throwable) {
        notificationsState.value = ButtonsModel.Error(t)

        Logger.error("GroupChat", "Unable to change notification settings: ${t.message}")
    }
}
