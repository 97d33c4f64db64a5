/*
 * Forwards a click on the attached view to the presenter's refresh handler.
 */
package com.syrefen.ui.session.questions

import android.view.View

internal class RefreshClickListener(private val view: SessionQuestionsView) : View.OnClickListener {

    override fun onClick(v: View) {
        view.presenter.onRefreshTriggered()
    }
}
