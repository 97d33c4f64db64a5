/*
 * Outdoor map model narrowed to one pin on a given floor. Its pins asks a lazily injected
 * repository for pin(eventId, pinId, floorId), wraps that in FlowCollectorSwitch variant 12 and
 * runs it on Dispatchers.b.
 */
package com.syrefen.maps.google.location;

import com.syrefen.attendees.ui.details.FlowCollectorSwitch;
import com.syrefen.maps.data.room.RoomOutdoorMapsRepository;
import com.syrefen.maps.google.outdoor.OutdoorMapModel;

import domain.OutdoorMapsRepository;

import kotlin.LazyThreadSafetyMode;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import runtime.LazyValue;

public final class OutdoorPinModel extends OutdoorMapModel {
    public final long eventId;
    public final long pinId;
    public final long floorId;
    public final Object repository;

    public OutdoorPinModel(long eventId, long pinId, long floorId) {
        // The superclass sets type 2 and creates its own repository lazy, which pins here does not
        // use.
        super(eventId);
        this.eventId = eventId;
        this.pinId = pinId;
        this.floorId = floorId;
        // Synchronized lazy: the repository is resolved on the first pins call, at most once, even
        // across threads.
        this.repository = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new OutdoorPinModel$special$$inlined$inject$default$1(this));
    }

    @Override // com.syrefen.maps.google.outdoor.OutdoorMapModel, com.syrefen.maps.google.common.MapModel
    public final Flow pins() {
        // floorId is a primitive, so the boxed Long passed here is never null.
        Flow flow = ((RoomOutdoorMapsRepository) ((OutdoorMapsRepository) ((LazyValue) this.repository).getValue())).pin(this.eventId, this.pinId, Long.valueOf(this.floorId));
        return FlowKt.y(new FlowCollectorSwitch(flow, 12), Dispatchers.b);
    }
}
