/*
 * Resubmits the anonymous button to the view's throttler whenever a layout pass moves the observed
 * view's bottom edge; moves of other edges alone are ignored.
 */
package com.syrefen.ui.session.questions

import android.view.View

internal class InputLayoutChangeListener(private val view: SessionQuestionsView) : View.OnLayoutChangeListener {

    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        val isBottomChanged = bottom != oldBottom

        if (isBottomChanged) {
            this.view.throttler.submit(this.view.viewBinding.messagesInput.anonymousButton)
        }
    }
}
