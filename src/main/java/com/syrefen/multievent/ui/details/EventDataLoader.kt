/*
 * Builds the details-screen data for the model's event. It fetches the event by id, picks the
 * action items from its ready and registration states, checks for stored search credentials and
 * renders the description as rich text. All four go into one EventInfo, and the result is null
 * when the repository has no event for the id.
 */
package com.syrefen.multievent.ui.details

import com.syrefen.R
import androidx.room.H_2
import com.syrefen.auth.data.DefaultAuthTokensRepository
import com.syrefen.multievent.data.Event
import com.syrefen.richtext.RichTextRenderer
import com.syrefen.richtext.RichTextStyle

class EventDataLoader(private val model: EventModel) {
    suspend operator fun invoke(): EventInfo? {
        // A missing event ends loading with null before any action or rendering work is done.
        val event = model.eventsRepository.value.getEventById(model.eventId) ?: return null

        val actions = mutableListOf<ActionItem>()

        val readyState = event.readyState
        val registrationState = event.registrationState
        val registerButtonTitle = event.registerButtonTitle

        // A ready event gets the open button first, titled by the event's own text when set and by
        // the default string otherwise.
        if (readyState == Event.ReadyState.READY) {
            actions.add(
                PrimaryActionItem(
                    event.openButtonTitle ?: model.context.getString(R.string.details_open_button),
                    null, false, 6
                )
            )

            if (registrationState == Event.RegistrationState.PREREGISTERED) {
                actions.add(
                    TextActionItem(
                        registerButtonTitle ?: model.context.getString(R.string.details_register_button)
                    )
                )
            }
        } else {
            // When the event is not ready, a preregistered event offers only the register action
            // and any other gets the update button.
            if (registrationState == Event.RegistrationState.PREREGISTERED) {
                actions.add(
                    TextActionItem(
                        registerButtonTitle ?: model.context.getString(R.string.details_register_button)
                    )
                )
            } else {
                actions.add(
                    SecondaryActionItem(
                        model.context.getString(R.string.details_update_button), null, false, 6
                    )
                )
            }
        }

        // True only when search credentials are stored for this event id.
        val hasStoredCredentials =
            (model.authRepository.value as DefaultAuthTokensRepository)
                .getSearchCredentials(model.eventId) != null

        val richTextRenderer by model.richTextRenderer

        // Sizes for the description style: a base size, a step around it and a separate size
        val baseSize = H_2.e(2, 14).toInt()
        val step = H_2.e(1, 2).toInt()
        val extraSize = H_2.e(1, 20).toInt()

        // The style passes sizes below, at and above the base size, then the separate size.
        val description = (richTextRenderer as RichTextRenderer).render(
            event.description,
            RichTextStyle(
                baseSize - step,
                baseSize,
                baseSize + step,
                extraSize,
                0
            )
        )

        // The actions list holds one or two items, in the order they were added above.
        return EventInfo(event, actions, hasStoredCredentials, description)
    }
}
