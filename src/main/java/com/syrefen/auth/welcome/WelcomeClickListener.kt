package com.syrefen.auth.welcome

import android.view.View
import com.syrefen.ViewMode
import com.syrefen.profile.ui.edit.EditProfileKey
import com.google.android.gms.internal.mlkit_vision_barcode.i5_2
import flow.Direction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Mode 0 hides the welcome screen, mode 1 opens profile editing, any other mode goes back.
internal class WelcomeClickListener(private val welcomeView: WelcomeView2, private val mode: Int) : View.OnClickListener {

  override fun onClick(v: View) {
    when (mode) {
      // Mode 0 skips the 1500 image fade.
      0 -> welcomeView.scope.launch(Dispatchers.Main) {
        welcomeView.hideWelcome(true)
      }
      1 -> {
        val router = (welcomeView.presenter as WelcomePresenter).view
        // The router context must be an o_2 for this cast to succeed.
        val navigator = flow.a_2.c(router.context as flow.o_2)
        // Resolves the injected profile screens before navigating.
        router.injected.value
        // Profile editing for this event opens as a modal, moving forward.
        navigator.d(EditProfileKey(router.eventId, ViewMode.Modal, false), Direction.FORWARD)
      }
      else -> i5_2.b((welcomeView.presenter as WelcomePresenter).router.context as flow.o_2).onBackPressed()
    }
  }
}
