package com.syrefen.attendees.ui.pager.speakers

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.attendees.data.AttendeePaging
import com.syrefen.db.AttendeesRowMapper
import com.syrefen.db.LocationQueries
import com.syrefen.db.SpeakerListQuery
import kotlin.jvm.functions.Function2

class FavoriteSpeakersPagerCreator(
    val deviceId: String,
    val settings: EventSettings,
    val database: LocationQueries,
    val eventId: Long,
    val locale: String
) : Function2<Long, Long, SpeakerListQuery> {
    /**
     * Arguments arrive as (sessionId, spotId), but SpeakerListQuery takes spotId before sessionId.
     * Keep this swap if either signature changes.
     */
    override fun invoke(sessionId: Long, spotId: Long): SpeakerListQuery {
        return SpeakerListQuery(
            database, eventId, locale, deviceId, spotId, sessionId,
            AttendeesRowMapper(AttendeePaging.createNameOrder(settings.settings.branding), 3)
        )
    }
}
