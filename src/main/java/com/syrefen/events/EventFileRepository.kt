/*
 * Stores one JSON-encoded object of type T per session and name on disk, with an in-memory LRU
 * cache in front of the files. saveData and getData both switch to the IO dispatcher and hold the
 * same mutex. Because of this, a write and its cache update, or a cache miss and its disk read,
 * never overlap with another such call on this instance. Paths come from resolveFile, which
 * formats the session id into a directory name and the name into a file name, creating the
 * directory when absent.
 */
package com.syrefen.events

import android.util.LruCache
import androidx.core.util.AtomicFile
import com.syrefen.api.common.ApiJson
import java.io.File
import java.util.Locale
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.serializer
import logging.Logger

@OptIn(InternalSerializationApi::class, ExperimentalCoroutinesApi::class)
internal class EventFileRepository<T : Any>(
    private val type: KClass<T>,
    private val directory: File,
    private val directoryFormat: String,
    private val fileFormat: String,
) {

    /**
     * Holds up to 10 decoded objects keyed "sessionId/name", the same key format that saveData and
     * getData both build.
     */
    private val cache = LruCache<String, T>(10)
    private val mutex = Mutex()

    suspend fun saveData(
        sessionId: Long,
        name: String,
        data: T,
    ) {
        withContext(Dispatchers.IO) {
            // The file is written before the cache put, so if writeData throws, the cache keeps
            // its previous value.
            mutex.withLock {
                writeData(sessionId, name, data)
                cache.put("$sessionId/$name", data)
            }
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    private fun writeData(sessionId: Long, name: String, data: T) {
        val file = resolveFile(sessionId, name)

        try {
            val atomicFile = AtomicFile(file)
            val stream = atomicFile.startWrite()

            try {
                stream.bufferedWriter().use {
                    it.write(ApiJson.json.encodeToString(type.serializer(), data))
                }
            } catch (throwable: Throwable) {
                // On any exception while encoding or writing, failWrite discards the pending
                // output and the exception is rethrown, so finishWrite runs only after a complete
                // write.
                atomicFile.failWrite(stream)
                throw throwable
            }
            atomicFile.finishWrite(stream)
        } catch (throwable: Throwable) {
            // The failure is logged with the file name and rethrown, so saveData propagates it
            // without touching the cache.
            Logger.log("EventFile", 4, "Unable to write file ${file.name}", throwable)
            throw throwable
        }
    }

    suspend fun getData(
        sessionId: Long,
        name: String,
    ): T = withContext(Dispatchers.IO) {
        mutex.withLock {
            val key = "$sessionId/$name"
            // On a miss the file is read, decoded and cached; if readData throws, nothing is
            // cached and the exception reaches the caller.
            cache.get(key) ?: readData(sessionId, name).also { cache.put(key, it) }
        }
    }

    /**
     * Emits the single value from getData, with locale used as the file name, then completes;
     * later saves are not re-emitted.
     */
    fun observeData(
        sessionId: Long,
        locale: String,
    ): Flow<T> = flow { emit(getData(sessionId, locale)) }
        .flatMapLatest { flowOf(it) }
        .distinctUntilChanged()
        .flowOn(Dispatchers.IO)

    @Suppress("BlockingMethodInNonBlockingContext")
    private fun readData(sessionId: Long, name: String): T {
        val file = resolveFile(sessionId, name)
        return try {
            val json = AtomicFile(file).openRead().bufferedReader().use { it.readText() }
            ApiJson.json.decodeFromString(type.serializer(), json)
        } catch (throwable: Throwable) {
            Logger.log("EventFile", 4, "Unable to read file ${file.name}", throwable)
            throw throwable
        }
    }

    private fun resolveFile(sessionId: Long, name: String): File {
        // Locale.US keeps the formatted number in ASCII digits whatever the device locale, e.g.
        // directoryFormat "session_%d" with sessionId 42 gives "session_42".
        val directoryName = String.format(Locale.US, directoryFormat, sessionId)

        val resolvedDirectory = File(directory, directoryName)
        // a plain file occupying the directory path is removed first
        if (resolvedDirectory.exists() && resolvedDirectory.isFile) {
            resolvedDirectory.delete()
        }

        if (!resolvedDirectory.exists()) {
            resolvedDirectory.mkdirs()
        }

        // The name is formatted the same way, e.g. fileFormat "%s.json" with name "en" gives
        // "en.json".
        val format = String.format(Locale.US, fileFormat, name)
        return File(resolvedDirectory, format)
    }
}
