/*
 * Handles a pick in the options popup. The item id is the option's index in options, so an id
 * outside the list returns false, and a match goes to the presenter and returns true.
 */
package com.syrefen.attendees.ui.details

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener as M0

internal class OptionMenuItemListener(
    private val options: List<AttendeeAction>,
    private val detailsView: AttendeeDetailsView
) : M0 {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val tab = this.options.getOrNull(menuItem.itemId)

        var navigated = false
        if (tab != null) {
            this.detailsView.presenter.onOptionClicked(tab)
            navigated = true
        }

        return navigated
    }
}
