/*
 * Handles the first-name field's editor action. On IME_ACTION_DONE it calls presenter.execute only
 * if both trimmed names are non-empty. It returns true for every action, so TextView's default
 * handling is skipped even when nothing is executed.
 */
package com.syrefen.auth.entername

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

internal class ImeDoneListener(
    private val view: EnterNameView
) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        with(this.view) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                with(binding) {
                    val firstName = inputFirstName.text?.trim()
                    val lastName = inputLastName.text?.trim()
                    if (!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
                        presenter.execute()
                    }
                }
            }
        }
        return true
    }
}
