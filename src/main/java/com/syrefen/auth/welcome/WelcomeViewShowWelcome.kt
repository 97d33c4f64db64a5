/*
 * Waits for layout and then shows the image, the title and any non-empty description. With
 * auto-hide it starts a delayed hide; otherwise it shows a skip button that hides immediately.
 */
package com.syrefen.auth.welcome

import android.view.View
import androidxx.core.view.awaitLayout
import com.syrefen.view.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun WelcomeView2.showWelcome(description: CharSequence?, autoHide: Boolean) {
  awaitLayout()

  binding.image.show()
  binding.title.show()

  if (!description.isNullOrEmpty()) {
    binding.description.show()
  }

  if (autoHide) {
    scope.launch(Dispatchers.Main) {
      hideWelcome(false)
    }
  } else {
    binding.skipButton.visibility = View.VISIBLE
    binding.skipButton.setOnClickListener(WelcomeClickListener(this, 0))
  }
}
