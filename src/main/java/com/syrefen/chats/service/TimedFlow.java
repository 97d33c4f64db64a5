/*
 * Flow that pairs a numeric id with an upstream flow and, on collection, wraps the downstream
 * collector in an id-aware adapter before collecting the upstream. The variant fixed at
 * construction picks both the upstream type and the adapter: 0 uses a RoomIdCollector over a
 * MutableStateFlow, 1 a FeedIdEmitter over a FeedFlow, 2 an EventDataMapper over any Flow, and
 * every other value a StreamIdCollector over a MutableStateFlow.
 */
package com.syrefen.chats.service;

import com.syrefen.feeds.FeedFlow;
import com.syrefen.feeds.FeedIdEmitter;
import com.syrefen.service.EventDataMapper;
import com.syrefen.streams.data.StreamIdCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class TimedFlow implements Flow {

    /**
     * Selects the branch in collect; any value other than 0, 1 or 2 falls to the default branch.
     */
    public final int variant;
    /**
     * Must have the type its variant casts to, or collect throws ClassCastException.
     */
    public final Flow upstream;
    public final long id;

    public TimedFlow(Flow upstream, long id, int variant) {
        this.variant = variant;
        this.upstream = upstream;
        this.id = id;
    }

    // Each variant wraps the downstream collector together with the id for a different kind of upstream flow.
    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.variant) {
            case 0: {
                RoomIdCollector collector = new RoomIdCollector(flowCollector, this.id);
                ((MutableStateFlow) (kotlinx.coroutines.flow.Flow) this.upstream).collect(collector, continuation);
                // Collecting a MutableStateFlow never completes normally, so this branch reports
                // suspension to the caller whatever collect returned.
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            case 1: {
                FeedIdEmitter emitter = new FeedIdEmitter(flowCollector, this.id);
                Object collect = ((FeedFlow) this.upstream).collect(emitter, continuation);
                // A finished collection is reported as Unit, while the suspension marker passes
                // through unchanged so the caller's coroutine resumes later.
                return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
            }
            case 2: {
                EventDataMapper mapper = new EventDataMapper(flowCollector, this.id);
                Object collect = ((kotlinx.coroutines.flow.Flow) this.upstream).collect(mapper, continuation);
                return collect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
            }
            default: {
                StreamIdCollector collector = new StreamIdCollector(flowCollector, this.id);
                ((MutableStateFlow) this.upstream).collect(collector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }
}
