/*
 * Holds one session row with local and UTC start and end dates, optional icon, thumbnail, image
 * and description, a style, and a set of advanced settings. The toString override prints every
 * property under the label Session rather than the class name.
 */
package com.syrefen.db

import java.util.Date
import java.util.EnumSet

data class SessionRow(
    val serverId: Long,
    val eventId: Long,
    val locale: String,
    val title: String,
    val startDate: Date,
    val startDateUtc: Date,
    val endDate: Date,
    val endDateUtc: Date,
    val icon: String?,
    val thumbnail: String?,
    val image: String?,
    val description: String?,
    val style: SessionStyle,
    val settings: EnumSet<SessionAdvancedSettings>
) {
    override fun toString(): String =
        "Session(serverId=$serverId, eventId=$eventId, locale=$locale, title=$title, startDate=$startDate" +
            ", startDateUtc=$startDateUtc, endDate=$endDate, endDateUtc=$endDateUtc, icon=$icon" +
            ", thumbnail=$thumbnail, image=$image, description=$description, style=$style, settings=$settings)"
}
