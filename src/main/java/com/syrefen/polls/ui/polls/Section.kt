package com.syrefen.polls.ui.polls

/**
 * One tab of the polls screen: its title, the group headers keyed by the index of the group's
 * first item, and its items.
 */
data class Section<T>(
    val title: String,
    val icons: Map<Int, String>,
    val items: List<T>,
)

/**
 * A poll row of the polls list; icon is 0 when the row shows none.
 */
data class BookingItem(val id: Long, val name: String, val icon: Int)
