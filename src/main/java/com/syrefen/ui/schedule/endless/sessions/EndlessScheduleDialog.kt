package com.syrefen.ui.schedule.endless.sessions

import android.content.Context
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syrefen.courses.dashboard.DispatchingLambda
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

    // Built with parentContext, not the dialog's themed context, and shares the sessions view's
    // calendar presenter.
    val root = CalendarView2(parentContext).apply {
      setPresenter(view.calendarPresenter)

      setDateClickAction(DispatchingLambda(25, view, this@EndlessScheduleDialog))
      setEmptyDateClickAction(EmptyDateToast(this))
    }

    // The calendar spans the full width and its height wraps its content.
    setContentView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
  }
}
