/*
 * Builds a PollViewKey for the poll whose id sits in the component's settings, shown in menu mode
 * under the component's name.
 */
package com.syrefen.events

import com.syrefen.ViewMode
import com.syrefen.api.content.entities.EventComponent
import com.syrefen.flow.Always
import com.syrefen.polls.ui.poll.PollViewKey

internal class PollKeyLambda(
    private val factory: EventComponentViewKeyFactory,
) : suspend (EventComponent.Poll, Long) -> Any {

    override suspend fun invoke(component: EventComponent.Poll, eventId: Long): Any {
        // resolves the injected feature before the key is built
        factory.analytics.value
        // The key always starts at screen index 0 and carries an Always(true) recreate strategy.
        return PollViewKey(
            pollId = component.settings.pollId,
            viewMode = ViewMode.Menu,
            name = component.name,
            screenIndex = 0,
            recreateViewStrategy = Always(true),
        )
    }
}
