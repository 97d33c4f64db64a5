package com.syrefen.app

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrefen.lifecycle.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Follows the process lifecycle (AppComponent adds it to ProcessLifecycleOwner): the app is in the
 * foreground while one of its activities is started.
 */
class AppPreferences : DefaultLifecycleObserver {

    private val state = MutableStateFlow(AppState.BACKGROUND)

    val isInForeground: Boolean
        get() = state.value == AppState.FOREGROUND

    override fun onStart(owner: LifecycleOwner) {
        state.value = AppState.FOREGROUND
    }

    override fun onStop(owner: LifecycleOwner) {
        state.value = AppState.BACKGROUND
    }

    /** The app state now and at each change. */
    fun observeUpdate(): Flow<AppState> = state
}
