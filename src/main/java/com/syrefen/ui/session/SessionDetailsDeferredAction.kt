/*
 * Runs one of two UI actions on a view group, chosen by an integer code. Code 0 reveals the
 * session header's tab row and divider. Any other code hides the soft keyboard. Because the class
 * is a () -> Unit, it can be stored and run later.
 */
package com.syrefen.ui.session

import android.os.Build
import androidx.core.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import com.syrefen.view.fadeInWithDefaults
import com.google.android.material.tabs.TabLayout

/**
 * The target must match the code: SessionDetailsHeaderView for 0 and SessionDetailsView otherwise,
 * or the cast throws.
 */
class SessionDetailsDeferredAction(
    val target: ViewGroup,
    val action: Int,
) : () -> Unit {

    override fun invoke() {
        when (action) {
            // reveal the header tabs
            0 -> (target as SessionDetailsHeaderView).binding.run {
                val tabView = tabLayout as TabLayout
                val dividerView = divider as View
                // With two or more tabs the row fades in; with zero or one tab the alpha is set to
                // 1 at once.
                if (tabView.tabCount > 1) {
                    fadeInWithDefaults(tabView)
                    fadeInWithDefaults(dividerView)
                } else {
                    tabView.alpha = 1f
                    dividerView.alpha = 1f
                }
            }

            // hide the soft keyboard
            else -> {
                val view = target as SessionDetailsView
                // On API 30 and newer the insets controller hides the IME and does nothing if it
                // is null. Older versions ask InputMethodManager using the view's window token.
                if (Build.VERSION.SDK_INT >= 30) {
                    view.windowInsetsController?.hide(WindowInsets.Type.ime())
                } else {
                    val manager = ContextCompat.getSystemService(view.context, InputMethodManager::class.java)
                    manager?.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
    }
}
