/*
 * Routes message-input callbacks to the questions view and its presenter: a query is trimmed and
 * sent as a question, close toggles the anonymous flag and saves it, retry clears the badge, and
 * link text switches the send button.
 */
package com.syrefen.ui.session.questions

import com.syrefen.events.EventPreferences
import com.syrefen.messaging.MessageActionListener

// Holds either the questions view or the event preferences, depending on the constructor used.
internal class MessagesInputListener private constructor(val view: Any) : MessageActionListener {

    override fun onDeleteClicked() {
    }

    override fun onQueryChanged(query: String) {
        // Each non-empty callback casts to SessionQuestionsView, so an instance built from
        // EventPreferences throws ClassCastException here.
        val view = view as SessionQuestionsView

        view.presenter.run {
            val question = query.trim()

            onSendQuestion(question)
        }
    }

    override fun onCancelClicked() {
    }

    override fun onCloseClicked() {
        val view = view as SessionQuestionsView

        view.run {
            throttler.submit(viewBinding.messagesInput.anonymousButton)

            val interactor = presenter.interactor
            val anonymousState = interactor.anonymousEnabled
            // Flips the current flag and then stores the new value under the event id, so true
            // becomes false.
            val anonymousEnabled = !anonymousState.value
            anonymousState.value = anonymousEnabled
            (interactor.preferencesHolder.view as EventPreferences).putBoolean(interactor.eventId, "anonymous_enabled", anonymousEnabled)
        }
    }

    override fun onRetryClicked() {
        val view = view as SessionQuestionsView

        view.presenter.badgeState.value = null
    }

    override fun onLinkClicked(link: String) {
        val view = view as SessionQuestionsView

        view.run {
            // Text of only whitespace, such as "  ", trims to empty and disables sending.
            viewBinding.messagesInput.setSendButtonEnabled(link.trim().isNotEmpty())

            throttler.submit(viewBinding.messagesInput.anonymousButton)
        }
    }

    constructor(view: SessionQuestionsView) : this(view as Any)
    constructor(preferences: EventPreferences) : this(preferences as Any)
}
