package com.syrefen.service.update.writer;

import com.syrefen.attendees.data.DefaultAttendeesRepository;
import com.syrefen.auth.data.AuthRepository;
import com.syrefen.auth.service.AuthServiceListener;
import com.syrefen.events.EventDetailsSource;
import com.syrefen.events.EventPreferences;
import com.syrefen.events.TokenSource;
import com.syrefen.meetings.data.MeetingsRepository2;
import com.syrefen.profile.data.ProfileDataSource;
import com.syrefen.profile.data.ProfileRepository2;
import com.syrefen.service.update.reader.EventData;

import database.Db;

import images.ImageCache;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.D_2;
import kotlinx.coroutines.M_2;

import updater.Queries;

/**
 * Holds every store the write step touches. All twelve are stored as passed and never reassigned.
 */
public final class EventDataWriter {
    public final Db database;
    public final Queries updaterDatabase;
    public final ImageCache imageCache;
    public final AuthServiceListener authService;
    public final AuthRepository authRepository;
    public final DefaultAttendeesRepository attendeesRepository;
    public final MeetingsRepository2 meetingsRepository;
    public final TokenSource eventsSource;
    public final EventDetailsSource eventsStore;
    public final EventPreferences eventsRepository;
    public final ProfileRepository2 profileRepository;
    public final ProfileDataSource profileSource;

    public EventDataWriter(Db database, Queries updaterDatabase, ImageCache imageCache, AuthServiceListener authService,
            AuthRepository authRepository, DefaultAttendeesRepository attendeesRepository,
            MeetingsRepository2 meetingsRepository, TokenSource eventsSource, EventDetailsSource eventsStore,
            EventPreferences eventsRepository, ProfileRepository2 profileRepository, ProfileDataSource profileSource) {
        this.database = database;
        this.updaterDatabase = updaterDatabase;
        this.imageCache = imageCache;
        this.authService = authService;
        this.authRepository = authRepository;
        this.attendeesRepository = attendeesRepository;
        this.meetingsRepository = meetingsRepository;
        this.eventsSource = eventsSource;
        this.eventsStore = eventsStore;
        this.eventsRepository = eventsRepository;
        this.profileRepository = profileRepository;
        this.profileSource = profileSource;
    }

    /**
     * Returns the suspension marker while suspended. A finished result is discarded and s_2.a is
     * returned, so callers learn only that writing ended, not what was written. Exceptions
     * propagate because nothing here catches them.
     */
    public final Object write(EventData eventData, Continuation continuation) {
        Object result = D_2.Q(M_2.b, new EventDataWriter$write$2(this, eventData, null), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Oc.s_2.a;
    }
}
