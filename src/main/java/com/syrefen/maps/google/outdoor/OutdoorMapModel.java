/*
 * Map model for one event's outdoor pins. The reported type is always 2. The repository is
 * resolved lazily through the dependency container returned by getKoin. pins reads the
 * repository's events source and observes the event. Each emission passes to the repository's pins
 * flatMapLatest block. The result goes through two Dispatchers.b shifts, with FlowCollectorSwitch
 * variant 14 between them. OutdoorPinModel overrides pins with a single-pin flow.
 */
package com.syrefen.maps.google.outdoor;

import com.syrefen.attendees.ui.details.FlowCollectorSwitch;
import com.syrefen.events.EventCourses;
import com.syrefen.maps.data.room.RoomOutdoorMapsRepository;
import com.syrefen.maps.data.room.RoomOutdoorMapsRepository$pins$$inlined$flatMapLatest$1;
import com.syrefen.maps.google.common.MapModel;
import com.google.android.gms.internal.mlkit_vision_barcode.C5;

import component.DependencyComponent;

import container.DependencyContainer;

import dispatch.Dispatcher;

import domain.OutdoorMapsRepository;

import kotlin.LazyThreadSafetyMode;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import runtime.LazyValue;

public class OutdoorMapModel implements MapModel, DependencyComponent {
    public final long eventId;
    public final Object repositoryLazy;
    public final int type;

    public OutdoorMapModel(long eventId) {
        this.eventId = eventId;
        // Resolved on first use and at most once, since the lazy is synchronized.
        this.repositoryLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new OutdoorMapModel$special$$inlined$inject$default$1(this));
        this.type = 2;
    }

    @Override // com.syrefen.maps.google.common.MapModel
    public final int type() {
        return this.type;
    }

    @Override // com.syrefen.maps.google.common.MapModel
    public Flow pins() {
        RoomOutdoorMapsRepository roomOutdoorMapsRepository = (RoomOutdoorMapsRepository) ((OutdoorMapsRepository) ((LazyValue) this.repositoryLazy).getValue());
        // Both casts fail with ClassCastException unless the bound repository is a
        // RoomOutdoorMapsRepository whose events source is an EventCourses.
        EventCourses events = (EventCourses) roomOutdoorMapsRepository.eventsSource;
        long eventId = this.eventId;
        // The repository itself goes into the flatMapLatest block, so that block, not this model,
        // builds the pins for each event emission.
        Flow pinsFlow = FlowKt.p(FlowKt.F(events.observeEvent(eventId), new RoomOutdoorMapsRepository$pins$$inlined$flatMapLatest$1(null, roomOutdoorMapsRepository, eventId)));
        Dispatcher dispatcher = Dispatchers.b;
        Flow dispatchedPins = FlowKt.y(pinsFlow, dispatcher);
        // Variant 14 selects how FlowCollectorSwitch treats the already dispatched pins before the
        // final dispatch.
        return FlowKt.y(FlowKt.p(new FlowCollectorSwitch(dispatchedPins, 14)), dispatcher);
    }

    @Override // component.DependencyComponent
    public final DependencyContainer getKoin() {
        return C5.a();
    }
}
