/*
 * Performs one suspendable database write for an event, chosen by kind: kind 0 casts target to
 * ConfigQueries and stores the request's content locale for its app locale, and any other kind
 * casts target to the event data DAO and saves the whole request. A target of the wrong type for
 * kind throws ClassCastException in run.
 */
package com.syrefen.service.update.writer

import com.syrefen.db.ConfigQueries
import com.syrefen.db.ContentLocale
import com.syrefen.db.SuspendAction
import com.syrefen.service.update.EventDataRequest
import eventdb.ApiData as EventDataDao

class ContentLocaleWriter(
        private val target: Any,
        private val data: EventDataRequest,
        private val kind: Int
) : SuspendAction {

    override suspend fun run() {

        when (kind) {
            0 -> {
                val eventId = data.eventId
                val configQueries = target as ConfigQueries

                // This delete runs before the insert below, keeping only data.contentLocale for
                // this event and app locale, so the following insertOrReplace leaves one row.
                configQueries.deleteWrongOrDuplicateContentLocale(
                        eventId,
                        appLocale = data.appLocale,
                        localeToKeep = data.contentLocale
                )

                configQueries.insertOrReplace(
                        ContentLocale(data.eventId, data.contentLocale, data.appLocale)
                )
            }

            else -> (target as EventDataDao).saveEventData(data)
        }
    }
}
