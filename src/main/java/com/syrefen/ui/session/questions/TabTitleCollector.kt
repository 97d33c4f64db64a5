package com.syrefen.ui.session.questions

import com.syrefen.R
import com.syrefen.api.content.entities.EventSettings
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps event settings to the questions tab title, falling back to the default title.
 */
class TabTitleCollector(
    private val downstream: FlowCollector<String>,
    private val owner: SessionQuestionsTabTitle,
) : FlowCollector<EventSettings> {

    override suspend fun emit(value: EventSettings) {

        val title = value.settings.questions?.title

        // Null and empty titles both fall back to the localized default, so the tab never shows a
        // blank title.
        downstream.emit(if(title.isNullOrEmpty()) owner.context.getString(R.string.questions_tab_name) else title)
    }
}
