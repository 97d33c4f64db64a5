/*
 * Forwards a swipe-to-refresh gesture to the presenter, starting the same refresh as
 * RefreshClickListener.
 */
package com.syrefen.ui.session.questions

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class SwipeRefreshListener(private val view: SessionQuestionsView) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        view.presenter.onRefreshTriggered()
    }
}
