package com.syrefen.profile.ui.notifications

import com.syrefen.api.mobile.entities.NotificationsSettings

class SettingsChangeHandler(
    val onSettingsChange: (NotificationsSettings) -> Unit,
    val settings: NotificationsSettings,
    // Selects which setting the switch toggles.
    val kind: Int,
) : (Boolean) -> Unit {

    /**
     * Copies the settings with one flag changed: kind 0 is push, 1 email, 2 questions, and any
     * other value sets sms.
     */
    override fun invoke(enabled: Boolean) = onSettingsChange(
        when (kind) {
            0 -> settings.copy(push = enabled)
            1 -> settings.copy(email = enabled)
            2 -> settings.copy(questions = enabled)
            else -> settings.copy(sms = enabled)
        }
    )
}
