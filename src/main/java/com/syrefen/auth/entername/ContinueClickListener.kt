/*
 * Forwards any click it receives to the view's presenter by calling execute.
 */
package com.syrefen.auth.entername

import android.view.View

internal class ContinueClickListener(
    private val view: EnterNameView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.presenter.execute()
    }
}
