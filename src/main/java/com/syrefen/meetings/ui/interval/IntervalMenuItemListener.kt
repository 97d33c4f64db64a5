/*
 * Handles toolbar menu clicks of the interval edit view: the one matched item id calls the
 * presenter's onRemoveClick and returns true, and any other item returns false so it stays
 * unhandled.
 */
package com.syrefen.meetings.ui.interval

import android.view.MenuItem
import interval.IntervalChangedListener as IntervalSelectionListener
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener as MenuItemClickListener

class IntervalMenuItemListener(private val view: IntervalEditView) : MenuItemClickListener, IntervalSelectionListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // 2131365760 is the remove item of the toolbar menu.
        return if (item.itemId == 2131365760) {
            val presenter = view.presenter as MeetingsIntervalSelectionPresenter
            presenter.onRemoveClick()
            true
        } else {
            false
        }
    }
}
