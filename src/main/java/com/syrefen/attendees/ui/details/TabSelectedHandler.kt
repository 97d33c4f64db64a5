/*
 * Selects the details view's page at the picked tab's position, passing true along.
 */
package com.syrefen.attendees.ui.details

import com.google.android.material.tabs.TabLayout

internal class TabSelectedHandler(private val detailsView: AttendeeDetailsView) : (TabLayout.Tab) -> Unit {
    override fun invoke(tab: TabLayout.Tab) {
        this.detailsView.selectTab(tab.position, true)
    }
}
