package com.syrefen.app

import android.content.res.AssetManager
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The app's own content shipped in its assets ([FILE_NAME]): the privacy policy shown before the
 * first event and the "how to find your event" link, joined with the app's language settings.
 * Without the file the app has neither, and the built-in texts are shown.
 */
class AppDataSource(private val assets: AssetManager, private val settings: AppSettings) {

    // Read once, on the first use off the main thread.
    private val state: AppState by lazy { read() }

    /** The app's state from its assets. */
    suspend fun loadState(): AppState = withContext(Dispatchers.IO) { state }

    /** The app's settings now, with the link of its assets. */
    suspend fun currentState(): AppConfig = withContext(Dispatchers.IO) { settings.config.copy(link = state.link) }

    /** The app's settings now and at each change of the language, with the link of its assets. */
    fun observeState(): Flow<AppConfig> = settings.settings.map { it.copy(link = state.link) }.flowOn(Dispatchers.IO)

    fun observeEvents(): Flow<AppConfig> = observeState()

    fun changes(): Flow<AppConfig> = observeState()

    private fun read(): AppState {
        val json = try {
            assets.open(FILE_NAME).bufferedReader().use { JSONObject(it.readText()) }
        } catch (e: FileNotFoundException) {
            return AppState()
        }
        val policy = json.optJSONObject("privacyPolicy")?.let {
            PrivacyPolicy(it.optString("title").ifEmpty { null }, it.optString("text").ifEmpty { null })
        }
        val link = json.optJSONObject("link")?.let {
            AppLink(it.optString("name").ifEmpty { null }, it.optString("title").ifEmpty { null }, it.optString("url").ifEmpty { null })
        }
        return AppState(privacyPolicy = policy, link = link)
    }

    private companion object {
        const val FILE_NAME = "app.json"
    }
}

/** The privacy policy of the app's assets; either part may be missing. */
data class PrivacyPolicy(val title: String?, val text: String?)

/** A link of the app's assets: its short name, the title shown above the list and the address. */
data class AppLink(val name: String?, val title: String?, val url: String?)
