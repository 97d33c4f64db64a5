/*
 * Implements EventsMarker by holding the events repository, token source and profile repository;
 * this class adds no behaviour of its own.
 */
package com.syrefen.service;

import com.syrefen.events.EventsMarker;
import com.syrefen.events.EventsRepository;
import com.syrefen.events.TokenSource;
import com.syrefen.profile.data.ProfileRepository;

public final class EventsBridge implements EventsMarker {
    public final EventsRepository eventsRepo;
    public final TokenSource eventsBus;
    public final ProfileRepository profileRepo;

    public EventsBridge(EventsRepository eventsRepo, TokenSource eventsBus, ProfileRepository profileRepo) {
        this.eventsRepo = eventsRepo;
        this.eventsBus = eventsBus;
        this.profileRepo = profileRepo;
    }
}
