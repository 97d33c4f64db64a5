/*
 * Toggles the favourite menu item's check mark and passes the new state to the presenter,
 * returning true; any other item returns false.
 */
package com.syrefen.attendees.ui.details

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener as b1_2

internal class FavoriteMenuItemListener(private val detailsView: AttendeeDetailsView) : b1_2 {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        var isChanged = false
        if (menuItem === detailsView.menuItem) {
            menuItem.isChecked = !menuItem.isChecked
            detailsView.presenter.onFavoriteButtonChecked(menuItem.isChecked)
            isChanged = true
        }
        return isChanged
    }
}
