package com.syrefen.ui.schedule.tags.button

/**
 * The schedule's filter button as its presenter sees it.
 */
internal interface ScheduleFilterViewContract {

	/** Shows the selected tags' label. */
	fun setLabel(label: String)
}
