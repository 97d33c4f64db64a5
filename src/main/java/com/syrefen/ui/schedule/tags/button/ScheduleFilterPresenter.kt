package com.syrefen.ui.schedule.tags.button

import com.syrefen.ui.schedule.tags.TagsKey
import flow.Flow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The schedule's filter button: the button opens the event's tags selection.
 */
class ScheduleFilterPresenter(val model: ScheduleFilterModel) {

	/** The view's work while it is attached; the view cancels it on detach. */
	val scope: CoroutineScope = MainScope()

	fun handleButtonClick() {
		Flow.get(model.context).set(TagsKey(model.eventId))
	}
}
