/*
 * Keeps the menu's badge counts in a state flow that starts as an empty map and is handed out by
 * getBadges(). start() passes the whole service to BadgeCounts.start, and every collaborator and
 * request flow sits in a public final field of it. Until start() has run, collectors of
 * getBadges() see only the empty map.
 */
package com.syrefen.badges;

import com.syrefen.api.content.entities.EventComponent;
import com.syrefen.app.AppStore;
import com.syrefen.events.EventsMarker;

import java.util.Collections;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

/** Represents the default badge count state machine. */
public final class DefaultBadgeService implements BadgeService {
    public final AppStore appStore;
    public final EventsMarker eventRepository;
    public final BadgeListener badgeListener;
    public final MutableSharedFlow refreshRequests;
    public final MutableSharedFlow updateRequests;
    public final CoroutineScope scope;
    /** The badge counts of the current event's components, kept by the pipeline of start(). */
    public final MutableStateFlow<Map<EventComponent, Integer>> badges = StateFlowKt.MutableStateFlow(Collections.emptyMap());

    public DefaultBadgeService(AppStore appStore, EventsMarker eventRepository, BadgeListener badgeListener) {
        this.appStore = appStore;
        this.eventRepository = eventRepository;
        this.badgeListener = badgeListener;
        // Replay of one with no extra buffer: a late collector still receives the latest request,
        // and SUSPEND makes an emit wait for slow collectors instead of dropping a value;
        // updateRequests is built the same way.
        refreshRequests = SharedFlowKt.MutableSharedFlow(1, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        updateRequests = SharedFlowKt.MutableSharedFlow(1, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        // MainScope pairs a supervisor job with the main dispatcher, so work launched in it runs
        // on the main thread.
        scope = CoroutineScopeKt.MainScope();
    }

    public final void start() {
        // The pipeline (the current event's components, each with its badge source) is Kotlin code.
        BadgeCounts.start(this);
    }

    @Override
    public final Flow<Map<EventComponent, Integer>> getBadges() {
        return badges;
    }
}
