/*
 * Handles clicks by kind: kind 0 forwards to the presenter's save action, and any other kind
 * toggles the model's unavailable-dates state between VISIBLE and HIDDEN, logging an analytics
 * event to every listener before switching.
 */
package com.syrefen.meetings.ui.date

import android.view.View

class SelectionClickListener(
    private val owner: MeetingDateSelectionView,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when (kind) {
            0 -> {
                owner.presenter.onSaveButtonClick()
            }

            else -> {
                val model = owner.presenter.model
                model.unavailableDatesState.apply {
                    // Each branch logs the action being taken and then flips the state; any other
                    // value is left unchanged with nothing logged.
                    when (value) {
                        MeetingDateSelection.UnavailableDates.VISIBLE -> {
                            model.analyticsTrackers.listeners.forEach(block = { it.logEvent(null, "meetings_hide_unavailable_timeslots_tapped") })
                            value = MeetingDateSelection.UnavailableDates.HIDDEN
                        }

                        MeetingDateSelection.UnavailableDates.HIDDEN -> {
                            model.analyticsTrackers.listeners.forEach(block = { it.logEvent(null, "meetings_view_unavailable_timeslots_tapped") })
                            value = MeetingDateSelection.UnavailableDates.VISIBLE
                        }

                        else -> {}
                    }
                }
            }
        }
    }
}
