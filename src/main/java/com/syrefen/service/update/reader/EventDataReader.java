/*
 * Gathers what the read step of an event update needs and hands the work to
 * ReadEventDataKt.readEventData. It keeps twelve collaborators, all final and each set once in the
 * constructor: app settings, several API clients and the API environment, the content API, event
 * preferences and details, auth, token and profile sources, and the content update checker. read
 * passes the reader itself so that the helper can reach all of them.
 */
package com.syrefen.service.update.reader;

import com.syrefen.api.ApiClient;
import com.syrefen.api.ApiClient4;
import app.api.ApiEnvironment;
import com.syrefen.api.MeetingsApiClient;
import com.syrefen.app.AppSettings;
import com.syrefen.auth.data.AuthRepository;
import com.syrefen.events.EventDetailsSource;
import com.syrefen.events.EventPreferences;
import com.syrefen.events.TokenSource;
import com.syrefen.profile.data.ProfileRepository2;
import com.syrefen.service.update.ContentUpdateChecker;
import com.syrefen.service.update.EventUpdateRequest;

import app.api.content.EventContentApi;

import kotlin.coroutines.Continuation;

public final class EventDataReader {
    public final AppSettings app;
    public final ApiClient api;
    public final ApiClient4 apiService;
    public final ApiEnvironment apiResults;
    public final MeetingsApiClient apiVersion;
    public final EventContentApi contentApi;
    public final EventPreferences eventsRepository;
    public final AuthRepository authRepository;
    public final TokenSource eventsSource;
    public final ProfileRepository2 profileRepository;
    public final EventDetailsSource eventsStore;
    public final ContentUpdateChecker updateSettings;

    public EventDataReader(AppSettings app, ApiClient api, ApiClient4 apiService,
            ApiEnvironment apiResults, MeetingsApiClient apiVersion, EventContentApi contentApi, EventPreferences eventsRepository,
            AuthRepository authRepository, TokenSource eventsSource, ProfileRepository2 profileRepository,
            EventDetailsSource eventsStore, ContentUpdateChecker updateSettings) {
        this.app = app;
        this.api = api;
        this.apiService = apiService;
        this.apiResults = apiResults;
        this.apiVersion = apiVersion;
        this.contentApi = contentApi;
        this.eventsRepository = eventsRepository;
        this.authRepository = authRepository;
        this.eventsSource = eventsSource;
        this.profileRepository = profileRepository;
        this.eventsStore = eventsStore;
        this.updateSettings = updateSettings;
    }

    /**
     * Returns the helper's result unchanged: an EventData once reading completes, or
     * COROUTINE_SUSPENDED while it is suspended. Unlike EventAssetsReader.read and
     * EventDataWriter.write, nothing is replaced by s_2.a here.
     */
    public final Object read(EventUpdateRequest request, Continuation<? super EventData> continuation) {
        return ReadEventDataKt.readEventData(this, request, continuation);
    }
}
