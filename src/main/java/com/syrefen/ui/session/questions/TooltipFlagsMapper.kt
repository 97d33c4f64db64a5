/*
 * Each incoming value, which is not itself read, triggers one pair: the tooltip need from two
 * event preferences, and the first value of countFlow as an Int. The listener's view must be an
 * EventPreferences, or the cast throws.
 */
package com.syrefen.ui.session.questions

import com.syrefen.events.EventPreferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first as v

// Pairs whether the anonymous tooltip still has to be shown with the current questions count.
class TooltipFlagsMapper<T>(
    private val upstream: FlowCollector<T>,
    private val presenter: SessionQuestionsPresenter,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        presenter.interactor.let { interactor ->
            val needTooltip = interactor.messagesListener.let { messagesListener ->
                val eventPrefs = (messagesListener.view as EventPreferences)
                val eventId = interactor.eventId

                // Both flags must be unset for the tooltip to be needed. For example, enabled
                // unset and disabled stored gives false, while both unset gives true.
                !eventPrefs.getBoolean(eventId, "anonymous_tooltip_enabled_shown", false) &&
                    !eventPrefs.getBoolean(eventId, "anonymous_tooltip_disabled_shown", false)
            }

            val questionsCount = interactor.countFlow().v()

            upstream.emit(
                (needTooltip to questionsCount.toInt()) as T
            )
        }
    }
}
