package com.syrefen.events

import com.syrefen.api.content.entities.EventComponent
import com.syrefen.polls.ui.polls.PollsKey

internal class PollsKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Polls, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Polls, eventId: Long): Any {
        // resolves the injected feature before the key is built
        factory.analytics.value
        // The key takes no arguments; neither the event id nor the component reaches it.
        return PollsKey()
    }
}
