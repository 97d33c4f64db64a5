/*
 * Returns deferred setup lambdas that decorate a sessions list; nothing is added until a lambda is
 * invoked, so invoking one twice adds every decoration twice.
 */
package com.syrefen.ui.schedule.endless.sessions

import androidx.core.view.OneShotPreDrawListener
import com.syrefen.ui.schedule.regular.sessions.RegularScheduleSessionsView
import com.google.android.gms.internal.mlkit_vision_barcode.q0_2
import dispatch.DispatchingRunnable
import headers.StickyHeaderDecoration
import items.RegularScheduleData

internal fun EndlessScheduleSessionsView.listSetup(data: EndlessScheduleLayoutCache, animated: Boolean): () -> Unit = {
  binding.list.run {
    q0_2.a(this)
    addItemDecoration(HorizontalSpacingDecoration(this@listSetup.context, 0))
    addItemDecoration(StickyHeaderDecoration(data.headerLayouts, false))
    addItemDecoration(DayLabelDecoration(this@listSetup.context, data.theme, data.dayLabelLayouts))

    // The endless runnable is always registered and checks animated itself, whereas the regular
    // setup registers its runnable only when animated; either one runs once, before the next draw.
    OneShotPreDrawListener.add(this, DeferredActionRunnable(this, animated, this@listSetup, data))
  }
}

internal fun RegularScheduleSessionsView.listSetup(data: RegularScheduleData, animated: Boolean): () -> Unit = {
  binding.list.run {
    q0_2.a(this)
    addItemDecoration(HorizontalSpacingDecoration(this@listSetup.context, 1))

    addItemDecoration(StickyHeaderDecoration(data.headerLayouts, true))

    if (animated) OneShotPreDrawListener.add(this, DispatchingRunnable(13, this, this@listSetup))
  }
}
