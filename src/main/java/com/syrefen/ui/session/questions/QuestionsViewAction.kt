/*
 * Runs one of two actions by kind: kind 0 shows the view's throttler anchored to the input's
 * anonymous button, any other kind hands control to the presenter.
 */
package com.syrefen.ui.session.questions

import com.syrefen.messaging.MessagesInputView

class QuestionsViewAction (
    private val view: SessionQuestionsView,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {

        when (kind) {
            // anchored to the anonymous button of the input
            0 -> {
                val anonymousButton = (view.viewBinding.messagesInput as MessagesInputView).anonymousButton

                view.throttler.show(anonymousButton)
            }

            else -> {
                (view.presenter as SessionQuestionsPresenter).onReadyToShowQuestions()

                // Set after the presenter call, so the view knows the presenter needs refreshing.
                view.needsPresenterRefresh = true
            }
        }
    }
}
