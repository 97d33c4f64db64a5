package com.syrefen.meetings.ui

import android.content.Context
import com.syrefen.meetings.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Asks the user to set their meeting times first; going on calls onDone. */
object IntervalsPrompt : MeetingsListPresenter {
    override fun showIntervals(context: Context, onDone: () -> Unit) {
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.meetings_alarm_title)
            .setMessage(R.string.meetings_alarm_text)
            .setPositiveButton(R.string.meetings_intervals_title) { _, _ -> onDone() }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}
