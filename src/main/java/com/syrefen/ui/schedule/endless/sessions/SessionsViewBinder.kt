/*
 * Applies a newly built layout cache to the sessions view. It always hides the progress indicator
 * first. An empty cache clears the list and hides its views. Otherwise the view's filters and
 * month labels are updated, and the items go to the selection tracker along with a commit
 * callback.
 */
package com.syrefen.ui.schedule.endless.sessions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.CircularProgressIndicator

internal class SessionsViewBinder(private val view: EndlessScheduleSessionsView) {

    fun bind(layouts: EndlessScheduleLayoutCache) {

        (((view as EndlessScheduleSessionsViewImpl).binding.progressIndicator) as CircularProgressIndicator).visibility = View.GONE

        // With no items, the divider is INVISIBLE and keeps its space, while the list and month
        // view become GONE.
        if(layouts.items.isEmpty()) {
            view.selectionTracker.z(emptyList())

            (view.binding.dividerView as View).visibility = View.INVISIBLE
            (view.binding.recyclerView as RecyclerView).visibility = View.GONE
            (view.binding.monthView as EndlessScheduleMonthView).visibility = View.GONE
        } else {
            // The view's filters and sessionsByDay are set before the tracker gets the new items.
            view.filters = layouts.dayIndexes
            view.sessionsByDay = layouts.monthLabels

            val tracker = view.selectionTracker
            // whether the list held no items before this update
            val wasEmpty = (tracker.u as ArrayList<*>).size == 0
            tracker.A(layouts.items, ScheduleListCommitCallback(view, layouts, wasEmpty, 0))
        }
    }

}
