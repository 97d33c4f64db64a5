/*
 * Profile click handler that closes the menu through the presenter's deps and then routes to a new
 * ProfileSettingsScreen; the view's presenter must already be assigned.
 */
package com.syrefen.menu

import android.view.View
import com.syrefen.profile.ui.settings.ProfileSettingsScreen

internal class ProfileClickListener(
  private val menuView: MenuView,
) : View.OnClickListener {

  override fun onClick(view: View) {
    val presenter = menuView.presenter as MenuPresenter
    presenter.deps.closeMenu()
    val router = presenter.router
    // Creates the lazily initialized navigator before the screen change.
    router.navigator
    router.goTo(ProfileSettingsScreen())
  }
}
