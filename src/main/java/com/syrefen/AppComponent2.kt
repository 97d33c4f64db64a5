package com.syrefen

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's build settings, which the shrunk build merged into one class: the languages the app
 * offers ([languageConfig], read by the language selector) and the Zoom SDK keys ([state], read by
 * zoomModule). Both come from the app's resources.
 */
class AppComponent2(context: Context) {

    val languageConfig = LanguageConfig(context.resources.getStringArray(R.array.app_locales).toList())

    val state: StateFlow<ZoomKeys> = MutableStateFlow(
        ZoomKeys(context.getString(R.string.zoom_app_key), context.getString(R.string.zoom_app_secret)),
    )

    /** The locales the user may choose from, as tags such as "en-US". */
    class LanguageConfig(val locales: List<String>)
}
