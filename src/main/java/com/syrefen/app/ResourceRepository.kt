package com.syrefen.app

import android.content.Context
import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The zipped web apps of the menu's web components: [load] downloads the archive at a url once and
 * unpacks it into the app's files, under the component's item id.
 */
class ResourceRepository(private val context: Context, private val client: OkHttpClient) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // One load per item at a time; a second caller follows the running one.
    private val loads = HashMap<Long, MutableStateFlow<Float>>()

    /** The folder that holds the unpacked web app of [itemId]. */
    fun directory(itemId: Long): File = File(context.filesDir, "web/$itemId")

    /**
     * The progress of loading the web app of [itemId] from [url], from 0 to 1; 1 once it is
     * unpacked. A failed load stays below 1 and is tried again by the next call.
     */
    fun load(itemId: Long, url: String): StateFlow<Float> = synchronized(loads) {
        loads[itemId]?.let { return it }
        val progress = MutableStateFlow(0f)
        loads[itemId] = progress
        scope.launch {
            try {
                unpack(itemId, url, progress)
                progress.value = 1f
            } catch (e: Exception) {
                Logger.warn("ResourceRepository", "Unable to load $url: ${e.message}")
                synchronized(loads) { loads.remove(itemId) }
            }
        }
        progress
    }

    private fun unpack(itemId: Long, url: String, progress: MutableStateFlow<Float>) {
        val target = directory(itemId)
        val temporary = File(target.parentFile, "$itemId.tmp").apply { deleteRecursively(); mkdirs() }
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
            val body = response.body ?: throw IllegalStateException("No body")
            val length = body.contentLength()
            var read = 0L
            val counting = object : java.io.FilterInputStream(body.byteStream()) {
                override fun read(b: ByteArray, off: Int, len: Int): Int = super.read(b, off, len).also {
                    if (it > 0 && length > 0) {
                        read += it
                        // The last step, moving the files in place, is what brings it to 1.
                        progress.value = (read.toFloat() / length).coerceAtMost(0.99f)
                    }
                }
            }
            ZipInputStream(counting).use { zip ->
                generateSequence { zip.nextEntry }.forEach { entry ->
                    val file = File(temporary, entry.name)
                    if (!file.canonicalPath.startsWith(temporary.canonicalPath + File.separator)) {
                        throw IllegalStateException("Invalid entry ${entry.name}")
                    }
                    if (entry.isDirectory) {
                        file.mkdirs()
                    } else {
                        file.parentFile?.mkdirs()
                        file.outputStream().use { zip.copyTo(it) }
                    }
                }
            }
        }
        target.deleteRecursively()
        if (!temporary.renameTo(target)) throw IllegalStateException("Unable to move $temporary")
    }
}
