package com.syrefen.ui.schedule.tags

/**
 * A tag the user can select to filter the schedule.
 */
data class TagItem(
    val id: Long,
    val title: String,
    val isSelected: Boolean,
    val color: Int,
    val eventId: Long,
)
