/*
 * Immutable data for a promoted agenda entry: the shared AgendaItem timing and location fields,
 * plus image, logo, colour, background and tap-action fields used to show it.
 */
package app.agenda

import com.syrefen.db.AdvertisementBackgroundStyle
import com.syrefen.db.AdvertisementOnTapAction
import java.util.Date

data class Advertisement(
    val serverId: Long,
    val eventId: Long,
    override val title: String,
    override val startDate: Date,
    override val endDate: Date,
    override val locations: List<Location>,
    override val locationPosition: Long?,
    val image: String?,
    val showTitle: Boolean,
    val titleColor: Int?,
    val onTapAction: AdvertisementOnTapAction,
    val logo: String?,
    val site: String?,
    val backgroundStyle: AdvertisementBackgroundStyle,
    val startColor: Int?,
    val endColor: Int?
) : AgendaItem
