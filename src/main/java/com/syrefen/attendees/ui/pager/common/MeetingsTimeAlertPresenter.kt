package com.syrefen.attendees.ui.pager.common

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.syrefen.R

/**
 * Asks the user to set the times they are free for meetings.
 */
class MeetingsTimeAlertPresenter {

    fun showMeetingsTimeAlert(context: Context) {
        AlertDialog.Builder(context)
            .setTitle(R.string.meetings_alarm_title)
            .setMessage(R.string.meetings_alarm_text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
