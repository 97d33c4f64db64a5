/*
 * Produces a new AttendeesPagingSource for a search query on each invoke. The event id and
 * meetings repository come from the shared SearchPageState. A LinkItem built from that state, the
 * query, settings and language serves as the source's row factory.
 */
package com.syrefen.attendees.ui.search;

import com.syrefen.api.content.entities.EventSettings;
import com.syrefen.attendees.ui.pager.common.AttendeesPagingSource;
import com.syrefen.meetings.domain.MeetingsRepository;

import kotlin.jvm.functions.Function0;

public final class SearchPageFactory implements Function0 {
    public final String query;
    public final EventSettings eventSettings;
    public final SearchPageState state;
    public final String language;

    @Override
    public final Object invoke() {
        // The event id and repository are read from the state on each call rather than copied at
        // construction.
        SearchPageState searchPageState = this.state;
        long eventId = searchPageState.eventId;
        LinkItem linkItem = new LinkItem(searchPageState, this.query, this.eventSettings, this.language);
        MeetingsRepository meetingsRepository = searchPageState.meetingsRepository;
        return new AttendeesPagingSource(eventId, meetingsRepository, linkItem);
    }

    public SearchPageFactory(SearchPageState searchPageState, String query, EventSettings eventSettings, String language) {
        this.state = searchPageState;
        this.query = query;
        this.eventSettings = eventSettings;
        this.language = language;
    }
}
