package com.syrefen.app

import android.content.SharedPreferences
import java.util.Locale
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The app's own settings: the language chosen in the app ("selected_locale"), else the device's.
 */
class AppSettings(val preferences: Preferences) : AppMarkerB {

    val config: AppConfig
        get() = AppConfig(
            preferences.sharedPreferences.getString(KEY_LOCALE, null)?.substringBefore('_')
                ?: Locale.getDefault().language
        )

    override fun get(): AppConfig = config

    /**
     * The settings now and at each change of the chosen language.
     */
    val settings: Flow<AppConfig> = callbackFlow {
        trySend(config)
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == KEY_LOCALE) trySend(config)
        }
        preferences.sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferences.sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()

    private companion object {
        const val KEY_LOCALE = "selected_locale"
    }
}
