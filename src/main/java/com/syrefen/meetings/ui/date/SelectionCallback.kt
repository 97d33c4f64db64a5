/*
 * Dispatches on kind: kinds 0 to 2 cast the owner to MeetingDateSelectionView and reload or update
 * its presenter's model, returning Unit, while any other kind treats the owner as the model and
 * wraps a Date.
 */
package com.syrefen.meetings.ui.date

import android.view.View
import java.util.Date

class SelectionCallback(
    private val owner: Any,
    private val kind: Int,
) : Function1<Any?, Any> {
    override fun invoke(t1: Any?): Any {
        return when (kind) {
            0 -> {
                t1 as View
                (owner as MeetingDateSelectionView).presenter.model.loadData()
                Unit
            }

            1 -> {
                t1 as StartDateSelection
                (owner as MeetingDateSelectionView).presenter.model.startDateState.value = t1
                Unit
            }

            2 -> {
                t1 as MeetingDateSelectionStatusEvent
                (owner as MeetingDateSelectionView).presenter.model.statusState.value = t1
                Unit
            }

            else -> {
                t1 as Date
                val selectedDate = (owner as MeetingDateSelectionModel).startDateState.value?.date
                // Marked selected only if the date equals the current start date, so a null start
                // state yields false.
                StartDateSelection(t1, t1 == selectedDate)
            }
        }
    }
}
