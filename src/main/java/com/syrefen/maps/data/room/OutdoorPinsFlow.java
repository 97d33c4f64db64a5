/*
 * A Flow of one pin's data. On each collect it feeds the upstream CalendarSessionsFlow into an
 * IndoorPinMapper, which gets the downstream collector, the event id and the pin id. This flow
 * holds no state between collections.
 */
package com.syrefen.maps.data.room;

import com.syrefen.ui.schedule.endless.sessions.calendar.CalendarSessionsFlow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import runtime.UnitValue;

public final class OutdoorPinsFlow implements Flow {
    /**
     * These two ids pass unchanged to every IndoorPinMapper this flow creates.
     */
    public final long eventId;
    public final long pinId;
    public final CalendarSessionsFlow upstream;

    public OutdoorPinsFlow(CalendarSessionsFlow calendarSessionsFlow, long eventId, long pinId) {
        this.upstream = calendarSessionsFlow;
        this.eventId = eventId;
        this.pinId = pinId;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new IndoorPinMapper(flowCollector, this.eventId, this.pinId), continuation);
        // The suspension marker is passed back unchanged; any other result means collection is
        // done, so the unit value is returned.
        return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : UnitValue.INSTANCE;
    }
}
