package com.syrefen.app

/**
 * The language the app shows its texts in, e.g. "en" or "en-US".
 */
data class AppConfig(val locale: String) {

    /** The language alone, e.g. "en". */
    val languageCode: String
        get() = locale.substringBefore('-').substringBefore('_')
}
