/*
 * Describes a pager tab for one endless schedule. Each createView call builds a fresh view and
 * gives it a binder for the schedule and component ids. The title is a flow that emits the
 * schedule string once.
 */
package com.syrefen.ui.schedule.endless.sessions

import android.content.Context
import android.view.View
import com.syrefen.R
import com.syrefen.pager.PagerTab
import com.syrefen.pager.PagerView
import com.syrefen.ui.schedule.endless.EndlessSchedulePagerComponent
import com.google.android.gms.internal.mlkit_vision_barcode.C5
import kotlinx.coroutines.flow.flowOf
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * A page showing the endless schedule sessions with a calendar.
 */
class EndlessSessionsPage(
  private val scheduleId: Long,
  private val componentId: String,
  private val variant: Int
) : PagerTab, KoinComponent {
  override fun createView(context: Context): View {
    return EndlessScheduleSessionsView(context).apply {
      // The presenter is set inside apply, so it is in place before the view is returned to the
      // pager.
      presenter = EndlessScheduleBinder(EndlessSchedulePagerComponent(scheduleId, componentId))
    }
  }

  /**
   * The page is titled with the shared schedule string.
   */
  override fun createTitle(context: Context): PagerView = object : PagerView {
    override fun value() = flowOf<CharSequence>(context.getString(R.string.schedule))
  }

  override fun getKoin(): Koin = C5.a()
}
