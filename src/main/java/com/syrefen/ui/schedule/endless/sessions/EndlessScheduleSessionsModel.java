/*
 * Holds a schedule sessions model's context, event id and c_2 value, plus four dependencies kept
 * as lazy values. Each lazy wraps an injector built with this model, which as a KoinComponent
 * returns C5.a() from getKoin, and the constructor itself performs no lookup.
 */
package com.syrefen.ui.schedule.endless.sessions;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import io.sentry.internal.debugmeta.c_2;

import kotlin.LazyThreadSafetyMode;

public final class EndlessScheduleSessionsModel implements org.koin.core.component.KoinComponent {
    public final Context context;
    /**
     * Typed Object but holds the kotlin.Lazy made below, so callers must cast it and call
     * getValue.
     */
    public final Object sessionsRepository;
    public final Object eventsRepository;
    public final long eventId;
    public final Object scheduleRepository;
    public final Object settingsRepository;
    public final c_2 debugMetaCache;

    public EndlessScheduleSessionsModel(Context context, long eventId, c_2 debugMetaCache) {
        this.context = context;
        this.eventId = eventId;
        this.debugMetaCache = debugMetaCache;
        // SYNCHRONIZED runs each initializer at most once, even when threads first read a field at
        // the same time, and every reader gets the same instance.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        // Each injector is built here but does its work only when its Lazy is first read.
        EndlessScheduleSessionsModel$special$$inlined$inject$default$1 sessionsInjector = new EndlessScheduleSessionsModel$special$$inlined$inject$default$1(this);
        this.sessionsRepository = kotlin.LazyKt.lazy(mode, sessionsInjector);
        EndlessScheduleSessionsModel$special$$inlined$inject$default$2 eventsInjector = new EndlessScheduleSessionsModel$special$$inlined$inject$default$2(this);
        this.eventsRepository = kotlin.LazyKt.lazy(mode, eventsInjector);
        EndlessScheduleSessionsModel$special$$inlined$inject$default$3 scheduleInjector = new EndlessScheduleSessionsModel$special$$inlined$inject$default$3(this);
        this.scheduleRepository = kotlin.LazyKt.lazy(mode, scheduleInjector);
        EndlessScheduleSessionsModel$special$$inlined$inject$default$4 settingsInjector = new EndlessScheduleSessionsModel$special$$inlined$inject$default$4(this);
        this.settingsRepository = kotlin.LazyKt.lazy(mode, settingsInjector);
    }

    @Override
    public final org.koin.core.Koin getKoin() {
        return C5.a();
    }
}
