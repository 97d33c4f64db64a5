package com.syrefen.app

/**
 * The language the app shows its texts in, e.g. "en" or "en-US", with the app's link when it has
 * one (AppDataSource).
 */
data class AppConfig(val locale: String, val link: AppLink? = null) {

    /** The language alone, e.g. "en". */
    val languageCode: String
        get() = locale.substringBefore('-').substringBefore('_')
}

/** The app's state as the dynamic values and the events hint read it. */
typealias AppState3 = AppConfig
