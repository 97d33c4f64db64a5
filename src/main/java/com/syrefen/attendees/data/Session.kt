/*
 * Describes one session by server id, title, optional locations, start date and tags, with
 * hand-written hash and string forms.
 */
package com.syrefen.attendees.data

import java.util.Date

data class Session(
    val serverId: Long,
    val title: String,
    val locations: String?,
    val startDate: Date,
    val tags: List<*>,
) {

    // startDate is hashed and printed before locations, unlike the parameter order.
    override fun hashCode(): Int {
        // Fields are folded in with the multiplier 31, and null locations add 0; equals still
        // compares all five fields, so equal sessions hash alike.
        var result = serverId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + startDate.hashCode()
        result = 31 * result + (locations?.hashCode() ?: 0)
        result = 31 * result + tags.hashCode()
        return result
    }

    override fun toString(): String =
        "Session(serverId=$serverId, title=$title, startDate=$startDate, locations=$locations, tags=$tags)"
}
