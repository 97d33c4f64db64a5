package com.syrefen.profile.ui.notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrefen.api.mobile.entities.NotificationsSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NotificationsSettingsViewModel internal constructor(private val repository: NotificationsSettingsModel) :
    ViewModel(), NotificationsSettingsHandler {

    val state: MutableStateFlow<NotificationSwitch> =
        MutableStateFlow(value = NotificationsEmpty)

    init {
        // Settings load once when the view model is created; after that, only the error retry
        // reloads them.
        reloadSettings()
    }

    override fun reloadSettings() {
        operation { state.value = repository.loadSettings() }
    }

    override fun onSettingsChange(settings: NotificationsSettings) {
        // The saved settings are not applied locally; the state becomes whatever the repository
        // returns.
        operation { state.value = repository.saveSettings(settings) }
    }

    private fun operation(block: suspend () -> Unit) {
        viewModelScope.launch(context = Dispatchers.IO) {
            // The current state is flagged before the call (data gets progress, an error gets
            // hasRetry), so the UI can react. Empty stays empty.
            state.value = state.value.reduceState()
            block()
        }
    }

    private fun NotificationSwitch.reduceState() = when (this) {
        NotificationsEmpty -> NotificationsEmpty
        is NotificationsData -> copy(progress = true)
        is NotificationsError -> copy(hasRetry = true)
    }

}
