/*
 * Exposes one attendee's profile as a flow. It takes the repository's profile stream for the id,
 * wraps it in a FlowCollectorSwitch and then a DetailsDispatchFlow, and passes the result through
 * kotlinx.coroutines.flow.j.p.
 */
package com.syrefen.domain;

import com.syrefen.attendees.ui.details.FlowCollectorSwitch;
import com.syrefen.attendees.ui.details.common.DetailsDispatchFlow;
import com.syrefen.profile.data.ProfileRepository;
import com.syrefen.profile.data.RoomProfilesRepository;

public final class AttendeeDetailsFlows {
    public final ProfileRepository repository;

    public AttendeeDetailsFlows(ProfileRepository repository) {
        this.repository = repository;
    }

    public final kotlinx.coroutines.flow.Flow observeAttendee(long attendeeId) {
        // The repository is cast to RoomProfilesRepository, so any other ProfileRepository
        // implementation throws ClassCastException here.
        return kotlinx.coroutines.flow.j.p(new DetailsDispatchFlow(new FlowCollectorSwitch(((RoomProfilesRepository) this.repository).observeProfile(attendeeId), 7), 16));
    }
}
