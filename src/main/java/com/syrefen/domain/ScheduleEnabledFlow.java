/*
 * Gives a schedule-enabled flow that follows the app state's event flow. The event flow goes to
 * j.F together with a lambda that holds this object, which gives that lambda the events repository
 * and token source.
 */
package com.syrefen.domain;

import com.syrefen.app.AppState;
import com.syrefen.app.DefaultAppState;
import com.syrefen.events.EventsRepository;
import com.syrefen.events.TokenSource;

public final class ScheduleEnabledFlow implements ScheduleEnabledSource {
    public final AppState app;
    public final EventsRepository events;
    public final TokenSource tokens;

    public ScheduleEnabledFlow(AppState app, EventsRepository events, TokenSource tokens) {
        this.events = events;
        this.app = app;
        this.tokens = tokens;
    }

    public final kotlinx.coroutines.flow.Flow isScheduleEnabled() {
        // The app is cast to DefaultAppState to read its event field, so other AppState
        // implementations throw ClassCastException.
        return kotlinx.coroutines.flow.j.F(((DefaultAppState) this.app).event, new DefaultScheduleEnabledUseCase$isScheduleEnabled$$inlined$flatMapLatest$1(null, this));
    }
}
