package com.syrefen.app

import java.util.Locale

/**
 * The app's own settings: the language chosen in the app ("selected_locale"), else the device's.
 */
class AppSettings(val preferences: Preferences) {

    class Config(val locale: String)

    val config: Config
        get() = Config(
            preferences.sharedPreferences.getString("selected_locale", null)?.substringBefore('_')
                ?: Locale.getDefault().language
        )
}
