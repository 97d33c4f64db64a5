/*
 * Maps each event settings value to the polls tab title. When the configured polls title is
 * present and non-empty it is used; otherwise the built-in tab title string from resources is
 * used. titles wraps a settings flow so that each settings emission produces one title downstream.
 */
package com.syrefen.ui.session.polls

import com.syrefen.R
import com.syrefen.api.content.entities.EventSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

internal class TabTitleMapper(
    private val delegate: FlowCollector<String?>,
    private val owner: SessionPollsTabTitle,
) : FlowCollector<EventSettings> {

    override suspend fun emit(eventSettings: EventSettings) {
        var title = eventSettings.settings.polls?.title
        // Both a missing polls section and an empty title fall back to the resource string.
        if (title.isNullOrEmpty()) {
            title = owner.context.getString(R.string.tabTitlePolls)
        }
        delegate.emit(title)
    }
}

/**
 * The polls tab titles of the event's settings in [settings], through [TabTitleMapper].
 */
internal fun titles(settings: Flow<EventSettings>, owner: SessionPollsTabTitle): Flow<String?> =
    flow { settings.collect(TabTitleMapper(this, owner)) }
