package com.syrefen.opengraph

import app.api.ApiEnvironment
import com.syrefen.api.common.entities.OpenGraphData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

/**
 * Link previews: [load] reads a page's Open Graph tags (og:title, og:description, og:site_name,
 * og:image) and keeps them per url; [get] gives the preview already loaded.
 */
class OpenGraphLoader {

    private val previews = ConcurrentHashMap<String, OpenGraphData>()

    fun get(url: String): OpenGraphData? = previews[url]

    suspend fun load(url: String): OpenGraphData = withContext(Dispatchers.IO) {
        // A placeholder host (*.example) is read from the server that the syrefen.server setting names.
        val connection = URL(ApiEnvironment.resolve(url)).openConnection() as HttpURLConnection
        val html = try {
            connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
        val tags = META.findAll(html).associate { it.groupValues[1].lowercase() to it.groupValues[2] }
        val data = OpenGraphData(
            title = tags["og:title"],
            url = tags["og:url"] ?: url,
            siteName = tags["og:site_name"],
            description = tags["og:description"],
            image = tags["og:image"]?.let { OpenGraphData.Image(it) },
        )
        previews[url] = data
        data
    }

    private companion object {
        val META = Regex("<meta\\s+property=\"(og:[a-z_]+)\"\\s+content=\"([^\"]*)\"", RegexOption.IGNORE_CASE)
    }
}
