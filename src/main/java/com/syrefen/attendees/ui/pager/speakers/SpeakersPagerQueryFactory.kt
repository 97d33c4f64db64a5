package com.syrefen.attendees.ui.pager.speakers

import com.syrefen.api.content.entities.EventSettings
import com.syrefen.attendees.data.AttendeePaging
import com.syrefen.db.AttendeesRowMapper
import com.syrefen.db.FavoriteType
import com.syrefen.db.LocationQueries
import com.syrefen.db.SpeakerListQuery

class SpeakersPagerQueryFactory(
    private val deviceId: String,
    private val settings: EventSettings,
    private val db: LocationQueries,
    private val eventId: Long,
    private val locale: String,
) : (Long, Long) -> QueryItem<Int, AttendeeItem> {

    /**
     * offset and limit pass straight through as the query's offset and size. Rows are ordered by
     * the branding name format, so every page of one pager sorts the same way.
     */
    override fun invoke(offset: Long, limit: Long): QueryItem<Int, AttendeeItem> {
        val type = FavoriteType.SESSION
        return SpeakerListQuery(
            db = db,
            eventId = eventId,
            deviceId = deviceId,
            locale = locale,
            size = limit,
            offset = offset,
            mapper = AttendeesRowMapper(AttendeePaging.createNameOrder(settings.branding.nameFormat))
        )
    }
}
