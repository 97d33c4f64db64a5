package com.syrefen.ui.schedule.tags

import com.syrefen.db.ScheduleQueries
import com.syrefen.db.TagQueries

/**
 * The source of the tags of an event and locale: the event's tags and its general tag.
 */
class TagsDao(
    val scheduleQueries: ScheduleQueries,
    val tagQueries: TagQueries,
)
