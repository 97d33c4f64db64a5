package com.syrefen.meetings.ui.interval

import android.view.View

/** Click listener of the edit view: [action] 0 reloads the data, any other value saves the selected interval. */
class IntervalClickListener(
    private val view: IntervalEditView,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(clicked: View) {
        // Action 0 reloads the data; every other value saves the picker selection.
        when (action) {
            0 -> {
                val presenter = view.presenter as MeetingsIntervalSelectionPresenter
                presenter.loadData()
            }
            else -> {
                val selectedInterval = view.binding.picker.selectedInterval
                // Without a selection the click does nothing. The casts throw if the presenter is
                // another type.
                if (selectedInterval != null) {
                    val presenter = view.presenter as MeetingsIntervalSelectionPresenter
                    presenter.onSaveClick(selectedInterval.start, selectedInterval.end)
                }
            }
        }
    }
}
