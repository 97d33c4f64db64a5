package com.syrefen.meetings.ui.locations.list

import com.minyushov.adapter.f_2

/** The title above the event's locations. */
object LocationTitleItem : f_2

/** The gap before the meeting's own place. */
enum class LocationSeparatorItem : f_2 { Instance }

/** The header of the user's own place; [empty] while no place is typed. */
data class LocationHeaderItem(val empty: Boolean) : f_2

/** The row that opens the editor of the user's own place while none is typed. */
object LocationAddItem : f_2
