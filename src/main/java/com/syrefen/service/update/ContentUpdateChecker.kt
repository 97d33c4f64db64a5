package com.syrefen.service.update

import androidx.room.util.performBlocking
import eventdb.ApiData
import eventdb.ApiDataQuery
import java.util.Date

/**
 * Checks whether the stored content of an event is at least as new as a given version
 */
class ContentUpdateChecker(private val dao: ApiData) {

    fun isUpToDate(eventId: Long, contentLocale: String, version: Date): Boolean {
        // Read-only query, run outside of a transaction
        val currentVersion = performBlocking(
            dao.database,
            true,
            false,
            ApiDataQuery(eventId, contentLocale, dao, 0)
        ) ?: Date(0L)

        // Versions are compared at whole seconds: stored 10:00:00.900 and given 10:00:00.100 count
        // as up to date.
        val currentVersionSeconds = currentVersion.time / 1000
        val versionSeconds = version.time / 1000

        return currentVersionSeconds >= versionSeconds
    }

}
