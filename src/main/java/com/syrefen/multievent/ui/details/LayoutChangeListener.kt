/*
 * On each layout change, hands B_2.a the details scroll view and a ScrollToViewRunnable built from
 * that scroll view, the changed view and 1.
 */
package com.syrefen.multievent.ui.details

import android.view.View
import androidx.core.view.B_2
import com.syrefen.meetings.ui.locations.local.ScrollToViewRunnable

internal class LayoutChangeListener(private val detailsView: EventDetailsView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        B_2.a(detailsView.binding.scrollView, ScrollToViewRunnable(detailsView.binding.scrollView, v, 1))
    }
}
