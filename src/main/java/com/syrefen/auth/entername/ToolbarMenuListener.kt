/*
 * Handles toolbar menu clicks on the enter-name view and acts only on the auth_continue item. For
 * that item it hides the soft keyboard, then calls skipRegistration on the router's
 * CloseAuthUseCase with the router's context and auth info. It returns true for that item and
 * false for any other, leaving other items unhandled.
 */
package com.syrefen.auth.entername

import android.os.Build
import android.view.MenuItem
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import com.syrefen.R
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener as b1_2

internal class ToolbarMenuListener(
    private val view: EnterNameView
) : b1_2 {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        var consumed = false

        with(this.view) {
            if (item.itemId == R.id.auth_continue) {
                // Same keyboard hiding as EnterNameCallback's default branch:
                // WindowInsetsController on API 30 and later, InputMethodManager before that.
                if (Build.VERSION.SDK_INT >= 30) {
                    windowInsetsController?.hide(WindowInsets.Type.ime())
                } else {
                    val imm = context.getSystemService<InputMethodManager>()
                    imm?.hideSoftInputFromWindow(windowToken, 0)
                }
                val router = (presenter as EnterNameBaseStep).router
                router.stateLazy.skipRegistration(router.context as flow.o_2, router.info)
                consumed = true
            }
        }

        return consumed
    }
}
