/*
 * Carries the inputs for one event data fetch and gives it value equality, so two requests for the
 * same event, locales, storage URL and content version compare equal and hash alike.
 */
package com.syrefen.service.update

import com.syrefen.api.content.entities.EventSettings
import java.util.Date

// settings and force are not part of equality.
class EventDataRequest(
    val eventId: Long,
    val appLocale: String,
    val storageUrl: String,
    val contentLocale: String,
    val version: Date,
    val settings: EventSettings,
    val force: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and any object of another class before the cast below.
        if (javaClass != other?.javaClass) return false
        other as EventDataRequest
        if (eventId != other.eventId) return false
        if (appLocale != other.appLocale) return false
        if (storageUrl != other.storageUrl) return false
        if (contentLocale != other.contentLocale) return false
        if (version != other.version) return false
        return true
    }

    /**
     * Uses the same five fields in the same order as equals, so equal requests hash alike; for
     * example, two requests that differ only in force get the same hash.
     */
    override fun hashCode(): Int {
        var result = eventId.hashCode()
        result = 31 * result + appLocale.hashCode()
        result = 31 * result + storageUrl.hashCode()
        result = 31 * result + contentLocale.hashCode()
        result = 31 * result + version.hashCode()
        return result
    }
}
