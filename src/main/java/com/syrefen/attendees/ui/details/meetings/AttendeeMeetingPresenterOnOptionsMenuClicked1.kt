/*
 * Shows the model's meeting options as a menu anchored to menuAnchor. Nothing is shown when the
 * list is empty or view is null, and each item's id and order equal its index in the list.
 */
package com.syrefen.attendees.ui.details.meetings

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.k1

internal suspend fun AttendeeMeetingPresenter.onOptionsMenuClicked(meetingId: Long, menuAnchor: View) {
  val options = model.getMeetingOptions()

  if (options.isNotEmpty()) {
    view?.let { view ->
      k1(view.context, menuAnchor, Gravity.BOTTOM).apply {
        options.forEachIndexed { index, option -> (v as android.view.Menu).add(0, index, index, option.title) }
        y = MeetingMenuClickListener(options, view, meetingId)
        V()
      }
    }
  }
}
