/*
 * Builds a new AttendeesPagingSource for speakers on each invoke, choosing its row factory by
 * variant. Because it takes LocationQueries as that type, no cast is needed. It passes query,
 * settings, queries, event id and language to either factory in the same order.
 */
package com.syrefen.attendees.ui.pager.speakers;

import com.syrefen.api.content.entities.EventSettings;
import com.syrefen.attendees.ui.pager.common.AttendeesPagingSource;
import com.syrefen.db.LocationQueries;
import com.syrefen.meetings.domain.MeetingsRepository;

import kotlin.jvm.functions.Function0;

public final class SpeakersPageFactory implements Function0 {
    // Selects the source factory: 0 builds all speakers, anything else favorite speakers.
    public final int variant;
    public final LocationQueries locationQueries;
    public final String query;
    public final MeetingsRepository meetingsRepository;
    public final long eventId;
    public final EventSettings eventSettings;
    public final String language;

    @Override
    public final Object invoke() {
        // Here 0 picks the non-favourite source, the reverse of AttendeesPageFactory. A variant
        // value therefore means opposite things in the two classes.
        switch (this.variant) {
            case 0:
                String language = this.language;
                EventSettings eventSettings = this.eventSettings;
                LocationQueries locationQueries = this.locationQueries;
                long eventId = this.eventId;
                SpeakersPagerQueryFactory speakersPagerQueryFactory = new SpeakersPagerQueryFactory(this.query, eventSettings, locationQueries, eventId, language);
                return new AttendeesPagingSource(eventId, this.meetingsRepository, speakersPagerQueryFactory);
            default:
                String language2 = this.language;
                EventSettings eventSettings2 = this.eventSettings;
                LocationQueries locationQueries2 = this.locationQueries;
                long eventId2 = this.eventId;
                FavoriteSpeakersPagerCreator favoriteSpeakersPagerCreator = new FavoriteSpeakersPagerCreator(this.query, eventSettings2, locationQueries2, eventId2, language2);
                return new AttendeesPagingSource(eventId2, this.meetingsRepository, favoriteSpeakersPagerCreator);
        }
    }

    /**
     * The parameter order matches AttendeesPageFactory, with variant last, though fields are
     * assigned in a different order.
     */
    public SpeakersPageFactory(long eventId, MeetingsRepository meetingsRepository, String query, EventSettings eventSettings, LocationQueries locationQueries, String language, int variant) {
        this.variant = variant;
        this.locationQueries = locationQueries;
        this.query = query;
        this.meetingsRepository = meetingsRepository;
        this.eventId = eventId;
        this.eventSettings = eventSettings;
        this.language = language;
    }
}
