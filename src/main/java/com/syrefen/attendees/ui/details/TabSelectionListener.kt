package com.syrefen.attendees.ui.details

import androidx.viewpager.widget.ViewPager
import com.syrefen.polls.ui.polls.PollsView
import com.google.android.material.tabs.TabLayout

/**
 * Shared tab selection listener.
 *
 * @param target the object delegated to on selection
 * @param type 0 = attendee details tab handler, 1 = polls analytics, 2 = session tab handler, any other value = view pager
 */
internal class TabSelectionListener(private val target: Any, private val type: Int) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        when (type) {
            // Types 0 and 2 share this path. The function cast is unchecked, so a wrong target
            // fails only when invoked.
            0, 2 -> (target as (TabLayout.Tab) -> Unit).invoke(tab)
            1 -> {
                val vm = (target as PollsView).viewModel
                val analytics = vm!!.analytics
                val pos = tab.position
                // Only positions 0 and 1 log an event. Other tabs are ignored.
                if (pos == 0) {
                    // Every tracker receives the event, with null as its first argument.
                    for (tracker in analytics.trackers) {
                        tracker.track(null, "polls_active_selected")
                    }
                } else if (pos == 1) {
                    for (tracker in analytics.trackers) {
                        tracker.track(null, "polls_completed_selected")
                    }
                }
            }
            else -> (target as ViewPager).currentItem = tab.position
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
