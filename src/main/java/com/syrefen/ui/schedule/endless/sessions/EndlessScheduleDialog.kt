package com.syrefen.ui.schedule.endless.sessions

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syrefen.ui.schedule.endless.sessions.calendar.CalendarView2

/**
 * A bottom sheet showing the schedule calendar.
 */
class EndlessScheduleDialog(
  private val parentContext: Context,
  private val view: EndlessScheduleSessionsView,
  themeWrapper: ContextThemeWrapper
): BottomSheetDialog(themeWrapper) {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Built with parentContext, not the dialog's themed context; it shows the sessions view's
    // days, and a day with sessions jumps the list to it.
    val root = CalendarView2(parentContext).apply {
      setDates(view.sessionDates.toSortedSet(), view.currentDate)

      setDateClickAction { date -> view.scrollToDate(date); dismiss() }
      setEmptyDateClickAction(EmptyDateToast(this))
    }

    // The calendar spans the full width and its height wraps its content.
    setContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
  }
}
