/*
 * A Flow that adds a mapping step on top of a CalendarSessionsFlow. Each collect wraps the
 * downstream collector in a mapper that gets the label, then collects the upstream into that
 * mapper. The variant, fixed at construction, picks which mapper is used.
 */
package com.syrefen.maps.data.room;

import com.syrefen.ui.schedule.endless.sessions.calendar.CalendarSessionsFlow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import runtime.UnitValue;

public final class MapPinsFlow implements Flow {
    /**
     * 0 selects IndoorMapInfoFlowMapper; any other value selects MapPinsFlowMapper.
     */
    public final int variant;
    public final CalendarSessionsFlow upstream;
    public final String label;

    public MapPinsFlow(CalendarSessionsFlow calendarSessionsFlow, String str, int variant) {
        this.variant = variant;
        this.upstream = calendarSessionsFlow;
        this.label = str;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // the variant selects the collector that maps the upstream values
        switch (this.variant) {
            case 0: {
                Object collect = this.upstream.collect(new IndoorMapInfoFlowMapper(flowCollector, this.label), continuation);
                // If the upstream suspends, the suspension marker is passed back so the caller
                // suspends too; otherwise collection has finished and the unit value is returned.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : UnitValue.INSTANCE;
            }
            default: {
                Object collect = this.upstream.collect(new MapPinsFlowMapper(flowCollector, this.label), continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : UnitValue.INSTANCE;
            }
        }
    }
}
