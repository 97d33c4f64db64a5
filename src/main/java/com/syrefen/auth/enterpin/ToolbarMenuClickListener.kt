/*
 * Handles toolbar menu clicks, acting only on premoderation_item: it hides the soft keyboard by
 * API level, launches the premoderation confirmation in the presenter's scope and reports the
 * click as consumed. Any other item returns false, so the toolbar treats it as unhandled.
 */
package com.syrefen.auth.enterpin

import android.os.Build
import android.view.MenuItem
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import com.syrefen.R
import compat.ContextServices
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener as MenuItemClickListener
import kotlinx.coroutines.launch

class ToolbarMenuClickListener(private val screen: EnterPinLayout) : MenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        var consumed = false

        when (item.itemId) {
            R.id.premoderation_item -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    screen.windowInsetsController?.hide(WindowInsets.Type.ime())
                } else {
                    ContextServices.getSystemService(screen.context, InputMethodManager::class.java)
                        ?.hideSoftInputFromWindow(screen.windowToken, 0)
                }

                (screen.presenter as AuthEnterPinPresenter).authMethod.run {
                    (screen.presenter as AuthEnterPinPresenter).scope.launch { premoderationConfirmer.confirmPremoderation(activity, info) }

                    // Set as soon as the confirmation is launched, not after it finishes.
                    consumed = true
                }
            }
        }

        return consumed
    }
}
