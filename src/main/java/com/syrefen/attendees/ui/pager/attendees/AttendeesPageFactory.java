/*
 * Supplies a fresh attendees paging source each time it is invoked, as a Function0. The
 * constructor stores the event id, meetings repository, query text, event settings, a query object
 * and language. invoke casts the query object to AttendeeItemQueries, wraps all five values in a
 * favourite or all-attendee source factory according to variant, and hands that factory with the
 * event id and repository to AttendeesPagingSource. All fields are final, so repeated calls build
 * equal but separate sources.
 */
package com.syrefen.attendees.ui.pager.attendees;

import com.syrefen.api.content.entities.EventSettings;
import com.syrefen.attendees.ui.pager.common.AttendeesPagingSource;
import com.syrefen.db.AttendeeItemQueries;
import com.syrefen.meetings.domain.MeetingsRepository;

import kotlin.jvm.functions.Function0;

public final class AttendeesPageFactory implements Function0 {
    // Selects the source factory: 0 builds favourite attendees, anything else all attendees.
    public final int variant;
    public final String language;
    public final MeetingsRepository meetingsRepository;
    public final long eventId;
    public final String query;
    public final EventSettings eventSettings;
    /**
     * Holds the AttendeeItemQueries that both branches read; another type throws
     * ClassCastException when invoke builds the source.
     */
    public final com.syrefen.db.DriverTransacter queries;

    /**
     * No source is cached, so every call returns a new AttendeesPagingSource. Both branches pass
     * the same values and differ only in the factory class.
     */
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                String language = this.language;
                String query = this.query;
                EventSettings eventSettings = this.eventSettings;
                AttendeeItemQueries bookmarkQueries = (AttendeeItemQueries) this.queries;
                long eventId = this.eventId;
                // The factory takes query first and language last, unlike this class's
                // constructor, so the arguments are reordered here.
                FavoriteAttendeesSourceFactory favoriteAttendeesSourceFactory = new FavoriteAttendeesSourceFactory(query, eventSettings, bookmarkQueries, eventId, language);
                // The same eventId feeds both the source factory and the paging source, keeping
                // the two tied to one event.
                return new AttendeesPagingSource(eventId, this.meetingsRepository, favoriteAttendeesSourceFactory);
            default:
                String language2 = this.language;
                String query2 = this.query;
                EventSettings eventSettings2 = this.eventSettings;
                AttendeeItemQueries attendeeItemQueries = (AttendeeItemQueries) this.queries;
                long eventId2 = this.eventId;
                AttendeesSourceFactory attendeesSourceFactory = new AttendeesSourceFactory(query2, eventSettings2, attendeeItemQueries, eventId2, language2);
                return new AttendeesPagingSource(eventId2, this.meetingsRepository, attendeesSourceFactory);
        }
    }

    /**
     * Arguments arrive in a different order from the fields, with variant last. The queries must
     * be AttendeeItemQueries.
     */
    public AttendeesPageFactory(long eventId, MeetingsRepository meetingsRepository, String query, EventSettings eventSettings, com.syrefen.db.DriverTransacter queries, String language, int variant) {
        this.variant = variant;
        this.eventId = eventId;
        this.meetingsRepository = meetingsRepository;
        this.query = query;
        this.eventSettings = eventSettings;
        this.queries = queries;
        this.language = language;
    }
}
