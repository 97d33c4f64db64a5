package com.syrefen.profile.ui.notifications

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class NotificationsSettingsModel(
    val scopeId: Long,
    val email: String,
    val phone: String,
) :
    KoinComponent {
    /**
     * Koin resolves these lazily on first access, not at construction.
     */
    val settingsStore: SettingsStore by inject()
    val analytics: Analytics by inject()
    val navigator: Navigator by inject()
}
