/*
 * Handles the skip and close items of the SSO screen's toolbar. Each first hides the keyboard,
 * using the window insets controller on API 30 and newer and InputMethodManager below that. Skip
 * then calls skipRegistration with the flow context and AuthInfo, while close passes only the flow
 * context. Returning false for any other item lets the toolbar fall back to its other handling.
 */
package com.syrefen.auth.sso

import android.os.Build.VERSION.SDK_INT
import android.view.MenuItem
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import com.syrefen.R
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener as b1_2

class SsoToolbarMenuListener(private val view: SsoAuthView) : b1_2 {

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        with ((view.presenter as SsoAuthPresenter).router) {
            // A null item fails here with NullPointerException instead of reaching the false
            // branch.
            when (item!!.itemId) {
                R.id.skip -> {
                    if (SDK_INT >= 30) {
                        view.windowInsetsController?.hide(WindowInsets.Type.ime())
                    } else {
                        view.context.getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(view.windowToken, 0)
                    }

                    stateHandler.skipRegistration(flowContext, authInfo)
                    return true
                }

                R.id.close -> {
                    if (SDK_INT >= 30) {
                        view.windowInsetsController?.hide(WindowInsets.Type.ime())
                    } else {
                        view.context.getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(view.windowToken, 0)
                    }

                    stateHandler.close(flowContext)
                    return true
                }

                else -> return false
            }
        }
    }
}
