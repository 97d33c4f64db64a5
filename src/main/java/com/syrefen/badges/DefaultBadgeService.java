package com.syrefen.badges;

import com.syrefen.AppUtilsKt;
import com.syrefen.app.AppStore;
import com.syrefen.app.DefaultAppStore;
import com.syrefen.events.EventRepository;

import kotlinx.coroutines.M_2;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.j;
import kotlinx.coroutines.flow.p_2;
import kotlinx.coroutines.flow.s_2;

import scope.AppScope;

/** Represents the default badge count state machine. */
public final class DefaultBadgeService implements BadgeService {
    public final AppStore appStore;
    public final EventRepository eventRepository;
    public final BadgeListener badgeListener;
    public final MutableSharedFlow refreshRequests;
    public final MutableSharedFlow updateRequests;
    public final AppScope scope;

    public DefaultBadgeService(AppStore appStore, EventRepository eventRepository, BadgeListener badgeListener) {
        this.appStore = appStore;
        this.eventRepository = eventRepository;
        this.badgeListener = badgeListener;
        // Both request fields are built with identical arguments; only their use tells them apart.
        refreshRequests = j.b(1, 0, null, 6);
        updateRequests = j.b(1, 0, null, 6);
        // The pipeline launched in start() runs in this scope, taken from mainScope().
        scope = AppUtilsKt.mainScope();
    }

    /**
     * Nothing runs until this is called; the constructor only wires fields.
     */
    public final void start() {
        // Throws ClassCastException unless the injected AppStore is a DefaultAppStore, because
        // states is read from that class.
        DefaultAppStore store = (DefaultAppStore) this.appStore;
        // The transform receives this service so it can reach its fields.
        DefaultBadgeService$start$$inlined$flatMapLatest$1 transform = new DefaultBadgeService$start$$inlined$flatMapLatest$1(this,
                null);
        Flow latest = j.F(store.states, transform);
        DefaultBadgeService$start$2 secondStep = new DefaultBadgeService$start$2(3, null);
        p_2 withSecondStep = new p_2(latest, secondStep);
        DefaultBadgeService$start$3 thirdStep = new DefaultBadgeService$start$3(this, null);
        j.A(j.y(new s_2(withSecondStep, thirdStep, 1), M_2.b), scope);
    }
}
