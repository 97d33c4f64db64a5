/*
 * Carries out the write step of an event update by handing itself and the EventData to
 * WriteEventDataKt.writeEventData. Through this object the helper can reach the app database, the
 * updater's ApiData, the auth service and repository, and the meetings, event, token, profile and
 * map stores. write normalizes the helper's result, so callers see either the coroutine suspension
 * marker or s_2.a.
 */
package com.syrefen.service.update.writer;

import com.syrefen.auth.data.AuthRepository;
import com.syrefen.auth.service.AuthServiceListener;
import com.syrefen.events.EventDetailsSource;
import com.syrefen.events.EventPreferences;
import com.syrefen.events.TokenSource;
import com.syrefen.maps.data.room.RoomMapsDaoProvider;
import com.syrefen.meetings.data.MeetingsRepository2;
import com.syrefen.profile.data.ProfileDataSource;
import com.syrefen.profile.data.ProfileRepository2;
import com.syrefen.service.update.reader.EventData;

import database.AppDatabase;

import eventdb.ApiData;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Holds every store the write step touches. All ten are stored as passed and never reassigned.
 */
public final class EventDataWriter {
    public final AppDatabase database;
    /**
     * Same ApiData type that EventUpdaterDatabase.queries() hands out.
     */
    public final ApiData updaterDatabase;
    public final AuthServiceListener authService;
    public final AuthRepository authRepository;
    public final MeetingsRepository2 meetingsRepository;
    public final TokenSource eventsSource;
    public final EventDetailsSource eventsStore;
    public final EventPreferences eventsRepository;
    public final ProfileRepository2 profileRepository;
    public final ProfileDataSource profileStore;
    public final RoomMapsDaoProvider mapsProvider;

    public EventDataWriter(AppDatabase database, ApiData updaterDatabase, AuthServiceListener authService,
            AuthRepository authRepository,
            MeetingsRepository2 meetingsRepository, TokenSource eventsSource, EventDetailsSource eventsStore,
            EventPreferences eventsRepository, ProfileRepository2 profileRepository, ProfileDataSource profileStore,
            RoomMapsDaoProvider mapsProvider) {
        this.database = database;
        this.updaterDatabase = updaterDatabase;
        this.authService = authService;
        this.authRepository = authRepository;
        this.meetingsRepository = meetingsRepository;
        this.eventsSource = eventsSource;
        this.eventsStore = eventsStore;
        this.eventsRepository = eventsRepository;
        this.profileRepository = profileRepository;
        this.profileStore = profileStore;
        this.mapsProvider = mapsProvider;
    }

    /**
     * Takes the same EventData type that EventDataReader.read yields and EventAssetsReader.read
     * consumes.
     */
    public final Object write(EventData eventData, Continuation<? super kotlin.Unit> continuation) {
        Object result = WriteEventDataKt.writeEventData(this, eventData, continuation);
        // Returning COROUTINE_SUSPENDED unchanged lets the caller wait for resumption. Once the
        // helper finishes, its own return value is dropped in favor of s_2.a, which matches the
        // Unit-typed continuation.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Oc.s_2.a;
    }
}
