/*
 * Maps each incoming string to the attendee's info title by fetching event strings for the model's
 * attendee and that value, then emits it downstream. When no title exists, it emits an empty
 * string.
 */
package com.syrefen.profile.ui.info

import kotlinx.coroutines.flow.FlowCollector

internal class TitleMapCollector(private val upstream: FlowCollector<String>, private val model: PersonalInfoModel) :
    FlowCollector<String> {

    override suspend fun emit(value: String) {
        val title = model.eventStringsSource.api
            .getStrings(model.attendeeId, value)
            .attendeeInfo
            ?.title
            .orEmpty()
        upstream.emit(title)
    }
}
