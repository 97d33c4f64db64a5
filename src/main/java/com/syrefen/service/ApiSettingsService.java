package com.syrefen.service;

import api.ApiClient;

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

/**
 * start() launches three independent collections on this service's own main scope. Every call to
 * start() launches three more.
 */
public final class ApiSettingsService {
    public final ApiClient api;
    public final AppSettings appState;
    public final AppStateSource app;
    public final EventsRepository events;
    public final TokenSource eventsBus;
    public final AuthRepository auth;
    public final kotlinx.coroutines.CoroutineScope scope;

    public ApiSettingsService(ApiClient api, AppSettings appState, AppStateSource app, EventsRepository events,
            TokenSource eventsBus, AuthRepository auth) {
        this.api = api;
        this.appState = appState;
        this.app = app;
        this.events = events;
        this.eventsBus = eventsBus;
        this.auth = auth;
        scope = AppUtilsKt.createMainScope();
    }

    public final void start() {
        Flow settings = FlowKt.p(this.appState.settings);
        // Settings pass through ModeFlow mode 0, which is SettingsMappingCollector, and then go to
        // tokenHeaders.
        Flow settingsKeys = FlowKt.p(new ModeFlow(settings, 0));
        ApiSettingsService$start$2 tokenHeaders = new ApiSettingsService$start$2(this, null);
        kotlinx.coroutines.flow.s_2 tokenUpdates = new kotlinx.coroutines.flow.s_2(settingsKeys, tokenHeaders, 1);
        kotlinx.coroutines.CoroutineScope scope = this.scope;
        FlowKt.launchIn(tokenUpdates, scope);
        DefaultAppStateSource app = (DefaultAppStateSource) this.app;
        ApiSettingsService$start$3 appAction = new ApiSettingsService$start$3(this, null);
        MutableStateFlow appFlow;
        // The app flow is wrapped with appAction before flatMapLatest. A new app state cancels the
        // previous inner flow.
        Flow analytics = FlowKt.p(FlowKt.F(new kotlinx.coroutines.flow.s_2(appFlow = app.flow,
                appAction, 1), new ApiSettingsService$start$$inlined$flatMapLatest$1(this, null)));
        ApiSettingsService$start$5 analyticsAction = new ApiSettingsService$start$5(this, null);
        kotlinx.coroutines.flow.s_2 analyticsUpdates = new kotlinx.coroutines.flow.s_2(analytics, analyticsAction, 1);
        ApiSettingsService$start$6 errorHandler = new ApiSettingsService$start$6(3, null);
        // errorHandler is attached only to this analytics chain.
        FlowKt.launchIn(new kotlinx.coroutines.flow.p_2(analyticsUpdates, errorHandler), scope);
        // This chain reads appFlow directly, not the appAction-wrapped flow, and keeps its own
        // flatMapLatest.
        Flow questions = FlowKt.p(FlowKt.F(appFlow,
                new ApiSettingsService$start$$inlined$flatMapLatest$2(this, null)));
        ApiSettingsService$start$8 questionsAction = new ApiSettingsService$start$8(this, null);
        FlowKt.launchIn(new kotlinx.coroutines.flow.s_2(questions, questionsAction, 1), scope);
    }
}
