/*
 * Adapts the upstream app.cash.sqldelight.coroutines flow by using kind, fixed at construction, to
 * choose which collector wraps the downstream one when collect runs. Each collect call builds a
 * fresh wrapper around the given collector and passes it to upstream.collect, so no wrapper is
 * shared between collections. The result is then normalized: a suspension marker goes back to the
 * caller, and any other completion becomes Unit.
 */
package com.syrefen.data;

import com.syrefen.feeds.SortedThemesCollector;
import com.syrefen.maps.data.room.IndoorPinsByIdMapper;
import com.syrefen.maps.data.room.OutdoorPinsByIdMapper;
import com.syrefen.ui.schedule.endless.sessions.NonEmptyFlowCollector;
import com.syrefen.ui.schedule.regular.sessions.RegularSessionsCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects the upstream query flow through the collector chosen by {@code kind}.
 */
public final class MappedQueryFlow implements Flow {
    /**
     * Selects the wrapping collector: each of 0 to 7 picks its own, and 8 or any other value,
     * negatives included, falls through to RegularSessionsCollector.
     */
    public final int kind;
    /**
     * Source flow; its emissions reach the caller only through the wrapper chosen by kind.
     */
    public final app.cash.sqldelight.coroutines.c_2 upstream;

    public MappedQueryFlow(app.cash.sqldelight.coroutines.c_2 upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Every branch has the same shape and differs only in the wrapper class. A new kind needs
        // its own case before default, or it will be handled by RegularSessionsCollector.
        switch (kind) {
            case 0:
                {
                    TransformingCollector transforming = new TransformingCollector(collector);
                    Object result = upstream.collect(transforming, continuation);
                    // COROUTINE_SUSPENDED must be returned unchanged so the caller suspends and
                    // later resumes through the continuation; any finished result is replaced by
                    // Unit, because a flow's collect completes with Unit.
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 1:
                {
                    MappingCollector mapping = new MappingCollector(collector);
                    Object result = upstream.collect(mapping, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 2:
                {
                    ConvertingCollector converting = new ConvertingCollector(collector);
                    Object result = upstream.collect(converting, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 3:
                {
                    ForwardingCollector forwarding = new ForwardingCollector(collector);
                    Object result = upstream.collect(forwarding, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 4:
                {
                    SortedThemesCollector themes = new SortedThemesCollector(collector);
                    Object result = upstream.collect(themes, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 5:
                {
                    IndoorPinsByIdMapper indoorPins = new IndoorPinsByIdMapper(collector);
                    Object result = upstream.collect(indoorPins, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 6:
                {
                    OutdoorPinsByIdMapper outdoorPins = new OutdoorPinsByIdMapper(collector);
                    Object result = upstream.collect(outdoorPins, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            case 7:
                {
                    NonEmptyFlowCollector nonEmpty = new NonEmptyFlowCollector(collector);
                    Object result = upstream.collect(nonEmpty, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            default:
                {
                    // Reached for kind 8 and for every value outside 0 to 7, such as 12 or -1.
                    RegularSessionsCollector regularSessions = new RegularSessionsCollector(collector);
                    Object result = upstream.collect(regularSessions, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
        }
    }
}
