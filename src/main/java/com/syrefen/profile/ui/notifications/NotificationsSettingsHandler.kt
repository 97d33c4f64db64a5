package com.syrefen.profile.ui.notifications

import com.syrefen.api.mobile.entities.NotificationsSettings

/**
 * What the notification settings screen asks of its view model.
 */
interface NotificationsSettingsHandler {

  fun onSettingsChange(settings: NotificationsSettings)

  fun reloadSettings()
}
