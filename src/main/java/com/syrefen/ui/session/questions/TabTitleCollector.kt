package com.syrefen.ui.session.questions

import com.syrefen.R
import com.syrefen.api.content.entities.EventSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

/**
 * Maps event settings to the questions tab title, falling back to the default title.
 */
class TabTitleCollector(
    private val downstream: FlowCollector<String>,
    private val owner: QuestionsTabTitle,
) : FlowCollector<EventSettings> {

    override suspend fun emit(value: EventSettings) {

        val title = value.settings.questions?.title

        // Null and empty titles both fall back to the localized default, so the tab never shows a
        // blank title.
        downstream.emit(if(title.isNullOrEmpty()) owner.context.getString(R.string.questions_tab_name) else title)
    }
}

/**
 * The questions tab titles of the event's settings in [settings], through [TabTitleCollector].
 */
fun titles(settings: Flow<EventSettings>, owner: QuestionsTabTitle): Flow<String> =
    flow { settings.collect(TabTitleCollector(this, owner)) }
