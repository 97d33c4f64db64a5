/*
 * Immutable agenda entry for a session, joining the AgendaItem timing and location fields with
 * speakers, tags, icon, style and a favourite flag.
 */
package app.agenda

import com.syrefen.db.SessionStyle
import java.util.Date

data class Session(
    val eventId: Long,
    val serverId: Long,
    override val title: String,
    override val startDate: Date,
    override val endDate: Date,
    override val locations: List<Location>,
    override val locationPosition: Long?,
    val speakers: List<Speaker>,
    val tags: List<Tag>,
    val icon: String?,
    val style: SessionStyle,
    val isFavorite: Boolean
) : AgendaItem
