/*
 * Holds the API environment, app settings, app state, event sources and auth repository for
 * request-header setup. start() hands this object to ApiSettingsServiceStartKt.startHeaders, which
 * performs the collections using these public fields and the scope.
 */
package com.syrefen.service;

import app.api.ApiEnvironment;

import com.syrefen.AppUtilsKt;
import com.syrefen.app.AppSettings;
import com.syrefen.app.AppStateSource;
import com.syrefen.app.DefaultAppStateSource;
import com.syrefen.auth.data.AuthRepository;
import com.syrefen.events.EventsRepository;
import com.syrefen.events.TokenSource;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ApiSettingsService {
    public final ApiEnvironment api;
    public final AppSettings appState;
    public final AppStateSource app;
    public final EventsRepository events;
    public final TokenSource eventsBus;
    public final AuthRepository auth;
    public final kotlinx.coroutines.CoroutineScope scope;

    public ApiSettingsService(ApiEnvironment api, AppSettings appState, AppStateSource app, EventsRepository events,
            TokenSource eventsBus, AuthRepository auth) {
        this.api = api;
        this.appState = appState;
        this.app = app;
        this.events = events;
        this.eventsBus = eventsBus;
        this.auth = auth;
        // Created once per instance; start() depends on it being set, so it is assigned in the
        // constructor.
        scope = AppUtilsKt.createMainScope();
    }

    public final void start() {
        // The collections (language; event token and signed-in user) are in
        // ApiSettingsServiceStart.kt.
        ApiSettingsServiceStartKt.startHeaders(this);
    }
}
