/*
 * Changes the room's notification setting and reports progress through notificationsState: Hide
 * first, then Loading on success, or Error plus a log line if anything throws. Enabling while
 * global notifications are disabled instead asks the view to confirm on the main dispatcher and
 * returns without changing anything.
 */
package com.syrefen.chats.ui.chat.group

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

internal suspend fun GroupChatPresenter.setNotificationsEnabled(
    enable: Boolean
) {
    notificationsState.value = ButtonsModel.Hide

    try {
        if (enable) {
            val globalDisabled = model.areGlobalNotificationsDisabled()

            if (globalDisabled) {
                // If view is null, no confirmation appears, yet the function still returns with
                // nothing changed.
                withContext(Dispatchers.Main) {
                    view?.showConfirmation(SetNotificationsAction(this@setNotificationsEnabled, enable), PresenterAction(this@setNotificationsEnabled, 1))
                }

                // The state stays Hide here; neither Loading nor Error is published on this path.
                return
            }
        }

        model.setRoomNotificationsEnabled(enable)

        notificationsState.value = ButtonsModel.Loading
    } catch (t: Throwable) {
        notificationsState.value = ButtonsModel.Error(t)

        Logger.error("GroupChat", "Unable to change notification settings: ${t.message}")
    }
}
