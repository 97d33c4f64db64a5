package app.headers

import model.ScheduleItem

/**
 * A schedule row that shows one [ScheduleItem]; each row casts the item to its own kind.
 */
interface ScheduleItemView {
    fun setItem(item: ScheduleItem)
}
