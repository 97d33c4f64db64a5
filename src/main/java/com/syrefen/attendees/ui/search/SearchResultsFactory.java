/*
 * Builds a new AttendeesPagingSource on each invoke from an AttendeesSearchPagingRunner, which
 * supplies the event id and meetings repository through getters. A SearchQueryCreator wrapping the
 * runner, settings and language serves as the source's row factory.
 */
package com.syrefen.attendees.ui.search;

import com.syrefen.api.content.entities.EventSettings;
import com.syrefen.attendees.ui.pager.common.AttendeesPagingSource;
import com.syrefen.meetings.domain.MeetingsRepository;

import kotlin.jvm.functions.Function0;

public final class SearchResultsFactory implements Function0 {
    public final AttendeesSearchPagingRunner runner;
    public final EventSettings eventSettings;
    public final String language;

    @Override
    public final Object invoke() {
        // The getters run on every invoke, so each source uses the runner's values at that moment.
        long eventId = this.runner.getEventId();
        SearchQueryCreator creator = new SearchQueryCreator(this.runner, this.eventSettings, this.language);
        MeetingsRepository meetingsRepository = this.runner.getMeetingsRepository();
        return new AttendeesPagingSource(eventId, meetingsRepository, creator);
    }

    public SearchResultsFactory(AttendeesSearchPagingRunner attendeesSearchPagingRunner, EventSettings eventSettings, String language) {
        this.runner = attendeesSearchPagingRunner;
        this.eventSettings = eventSettings;
        this.language = language;
    }
}
