package com.syrefen.app

import android.content.res.AssetManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.FileNotFoundException

/**
 * The app's own texts and links that ship in its assets (app_state.json), in the language the app
 * shows: the privacy policy page and the link under the list of events. Without the file (or
 * without a part of it) the screens show their built-in texts.
 *
 * Written by part BC in its smallest form (the start part owns com.syrefen.app): only what the
 * privacy screen, the list of events and its hint read.
 */
class AppDataSource(private val assets: AssetManager, private val settings: AppSettings) {

    /** A titled page of rich text. */
    data class PrivacyPolicy(val title: String?, val text: String?)

    /** A web link: its short name, the title shown above the list and the address; its icon's address. */
    data class Link(val name: String?, val title: String?, val url: String?, val icon: String? = null)

    /** The text of the button that opens the profile editor. */
    data class Button(val text: String?)

    /** The app's texts in one language; [hint] tells how to find one's event in the list. */
    data class State(val privacyPolicy: PrivacyPolicy? = null, val link: Link? = null, val hint: PrivacyPolicy? = null, val editProfileButton: Button? = null)

    /** The state in the language the app shows now. */
    suspend fun loadState(): State = withContext(Dispatchers.IO) { read(settings.config.locale) }

    /** The same as [loadState]. */
    suspend fun currentState(): State = loadState()

    /** The state now and at each change of the app's language (the dynamic values follow it). */
    fun observeState(): Flow<State> = settings.settings.map { read(it.locale) }.flowOn(Dispatchers.IO)

    /**
     * The file holds one object per language ({"en": {"privacyPolicy": {...}, "link": {...}}});
     * "default" serves the languages it has no object for.
     */
    private fun read(locale: String): State {
        val root = try {
            assets.open(FILE).bufferedReader().use { JSONObject(it.readText()) }
        } catch (e: FileNotFoundException) {
            return State()
        }
        val language = root.optJSONObject(locale.substringBefore('-')) ?: root.optJSONObject("default") ?: return State()
        return State(
            language.optJSONObject("privacyPolicy")?.let { PrivacyPolicy(it.text("title"), it.text("text")) },
            language.optJSONObject("link")?.let { Link(it.text("name"), it.text("title"), it.text("url"), it.text("icon")) },
            language.optJSONObject("hint")?.let { PrivacyPolicy(it.text("title"), it.text("text")) },
            language.optJSONObject("editProfileButton")?.let { Button(it.text("text")) }
        )
    }

    private fun JSONObject.text(name: String): String? = if (isNull(name)) null else optString(name)

    private companion object {
        const val FILE = "app_state.json"
    }
}

/** The privacy policy of the app's assets, as AppState holds it. */
typealias PrivacyPolicy = AppDataSource.PrivacyPolicy

/** The link of the app's assets, as AppState and AppConfig hold it. */
typealias AppLink = AppDataSource.Link
