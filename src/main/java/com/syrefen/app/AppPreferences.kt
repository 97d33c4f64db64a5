package com.syrefen.app

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrefen.lifecycle.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/**
 * Follows the process lifecycle (AppComponent adds it to ProcessLifecycleOwner): the app is in the
 * foreground while one of its activities is started.
 */
class AppPreferences(private val settings: AppSettings) : DefaultLifecycleObserver {

    private val state = MutableStateFlow(AppState.BACKGROUND)

    val isInForeground: Boolean
        get() = state.value == AppState.FOREGROUND

    override fun onStart(owner: LifecycleOwner) {
        state.value = AppState.FOREGROUND
    }

    override fun onStop(owner: LifecycleOwner) {
        state.value = AppState.BACKGROUND
    }

    /**
     * What the user is asked to agree to, handed to each screen as it appears (DefaultFlowViewListener);
     * a part that needs the user's consent emits it here.
     */
    val consent = MutableSharedFlow<ScreenConsent>()

    /** The app's language now and at each change, e.g. "en". */
    val language: Flow<String>
        get() = settings.settings.map { it.locale }

    /** The app state now and at each change. */
    fun observeUpdate(): Flow<AppState> = state

    /** This installation's id, whose events the list shows (Preferences.installationId). */
    val installationId: String
        get() = settings.preferences.installationId
}
