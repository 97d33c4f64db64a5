package com.syrefen.events

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.api.content.entities.EventStrings
import kotlinx.coroutines.flow.Flow
import java.io.File

/**
 * The settings and strings of the events as the updater wrote them under [filesDir], one file per
 * event and locale.
 */
class EventApi(filesDir: File) {

    private val files = filesOf(filesDir)

    private val settingsFiles = files.first

    private val stringsFiles = files.second

    /** The file store of the settings (ContentWriteOperation saves event details through it). */
    internal val fileRepository: EventFileRepository<EventSettings> get() = settingsFiles

    suspend fun getSettings(eventId: Long, locale: String): EventSettings = settingsFiles.getData(eventId, locale)

    suspend fun getEventSettings(eventId: Long, locale: String): EventSettings = getSettings(eventId, locale)

    suspend fun saveSettings(eventId: Long, locale: String, settings: EventSettings) =
        settingsFiles.saveData(eventId, locale, settings)

    suspend fun getStrings(eventId: Long, locale: String): EventStrings = stringsFiles.getData(eventId, locale)

    suspend fun getEventStrings(eventId: Long, locale: String): EventStrings = getStrings(eventId, locale)

    suspend fun saveStrings(eventId: Long, locale: String, strings: EventStrings) =
        stringsFiles.saveData(eventId, locale, strings)

    /** The event's settings in [locale], read when collected. */
    fun observe(eventId: Long, locale: String): Flow<EventSettings> = settingsFiles.observeData(eventId, locale)

    /** The event's strings in [locale], read when collected. */
    fun observeStrings(eventId: Long, locale: String): Flow<EventStrings> = stringsFiles.observeData(eventId, locale)

    private companion object {
        /** One pair of file repositories (and their caches) per folder, whichever EventApi reads it. */
        private val folders = HashMap<String, Pair<EventFileRepository<EventSettings>, EventFileRepository<EventStrings>>>()

        @Synchronized
        fun filesOf(filesDir: File) = folders.getOrPut(filesDir.absolutePath) {
            EventFileRepository(EventSettings::class, filesDir, "events/%d", "settings_%s.json") to
                EventFileRepository(EventStrings::class, filesDir, "events/%d", "strings_%s.json")
        }
    }
}
