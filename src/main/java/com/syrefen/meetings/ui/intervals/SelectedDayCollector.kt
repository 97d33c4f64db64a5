/*
 * Wraps a collector of day lists so that each list updates the model's selected day before being
 * passed on.
 */
package com.syrefen.meetings.ui.intervals

import com.syrefen.meetings.ui.MeetingDay
import com.syrefen.startOfDay
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

// Keeps the selected day valid: the current selection, else today, else the first day
class SelectedDayCollector(val upstream: FlowCollector<Any?>, val model: MeetingsIntervalsSettingsModel) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val days = value as List<MeetingDay>
        // An empty list leaves the selection untouched but is still forwarded.
        if (days.isNotEmpty()) {
            val today = Date().startOfDay()

            val day = days.find { it.id == model.selectedDayId.value } ?:
                    days.find { it.date.startOfDay() == today } ?:
                    days[0]

            model.selectedDayId.value = day.id
            // initialDayId records only the first day chosen; later picks change only
            // selectedDayId.
            if (model.initialDayId == null) {
                model.initialDayId = day.id
            }
        }
        upstream.emit(days)
    }
}
