/*
 * Handles clicks on the session toolbar menu. The favorite item toggles its checked state and
 * reports it to the presenter, add_to_calendar calls the presenter, and other items return false
 * so they stay unhandled.
 */
package com.syrefen.ui.session

import android.view.MenuItem
import com.syrefen.R
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener as b1_2

class SessionMenuClickListener(private val view: SessionDetailsView) : b1_2 {

  override fun onMenuItemClick(item: MenuItem): Boolean {
    return when {
      item === view.favoriteItem -> {
        // The state is flipped first and then passed on, so the presenter receives the state the
        // menu now shows.
        item.isChecked = !item.isChecked
        view.presenter.onFavoriteButtonChecked(item.isChecked)
        true
      }
      item.itemId == R.id.add_to_calendar -> {
        view.presenter.onAddToCalendarClicked()
        true
      }
      else -> false
    }
  }
}
