/*
 * Maps each list of selected tags to the filter button label and emits it downstream. The result
 * is an empty string for no tags, the single tag's name, or a label formatted with the tag count.
 */
package com.syrefen.ui.schedule.tags.button

import com.syrefen.R
import com.syrefen.db.Tag
import kotlinx.coroutines.flow.FlowCollector

internal class TagLabelCollector(private val downstream: FlowCollector<String>, private val model: ScheduleFilterModel) : FlowCollector<List<Tag>> {

	override suspend fun emit(value: List<Tag>) {
		downstream.emit(if (value.isEmpty()) {
			""
		} else {
			// A single tag without a server id (-1) gets the general label
			model.context.run { if (value.size == 1) if (value.single().serverId != -1L) value.single().name else getString(R.string.feed_filter_button_label_general) else getString(R.string.feed_filter_button_label, value.size) }
		})
	}
}
