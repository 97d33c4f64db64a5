package model

import com.syrefen.db.AdvertisementBackgroundStyle
import com.syrefen.db.AdvertisementOnTapAction
import com.syrefen.db.ScheduleSpeaker
import java.util.Date

/**
 * An entry of a schedule list: a session (event, report or filler) or an advertisement, known by
 * its server id and placed at its start date.
 */
abstract class ScheduleItem {
    abstract val serverId: Long
    abstract val date: Date
}

/**
 * A schedule entry that the user can mark as a favourite.
 */
abstract class IconItem : ScheduleItem() {
    abstract val isFavorite: Boolean
}

/** A session of style EVENT: name, company line and tag icon. */
data class ScheduleEventItem(
    override val serverId: Long,
    override val date: Date,
    val name: String,
    val companyName: String,
    val tagType: String?,
    override val isFavorite: Boolean,
) : IconItem()

/** A session of style REPORT: name, challenge (description), organization and speakers. */
data class ScheduleReportItem(
    override val serverId: Long,
    override val date: Date,
    val name: String,
    val challenge: String,
    val organization: String,
    val speakers: List<ScheduleSpeaker>,
    override val isFavorite: Boolean,
) : IconItem()

/** A session of style FILLER (break, lunch): name and tag icon, no favourite. */
data class ScheduleFillerItem(
    override val serverId: Long,
    override val date: Date,
    val name: String,
    val tagType: String?,
) : ScheduleItem()

/** An advertisement shown as a banner image or gradient. */
data class RegularScheduleAdvImageItem(
    override val serverId: Long,
    override val date: Date,
    val type: AdvertisementBackgroundStyle,
    val color1: Int?,
    val color2: Int?,
    val img: String?,
    val actionType: AdvertisementOnTapAction,
    val url: String?,
) : ScheduleItem()

/** An advertisement with a title, an optional logo (imgOnly) and a gradient or image background. */
data class RegularScheduleAdvTextItem(
    override val serverId: Long,
    override val date: Date,
    val text: String,
    val isTitleVisible: Boolean,
    val titleColor: Int?,
    val imgOnly: String?,
    val type: AdvertisementBackgroundStyle,
    val color1: Int?,
    val color2: Int?,
    val img: String?,
    val actionType: AdvertisementOnTapAction,
    val url: String?,
) : ScheduleItem()
