/*
 * Wraps a transform-latest flow and chooses the collector by mode: 0 uses PairMappingCollector,
 * and any other value uses UnreadCountCollector. ChatsBadgeSource passes 1 to reach the counting
 * branch.
 */
package com.syrefen.service;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest;

public final class ModeInternalFlow implements Flow {
    public final int mode;
    public final ChannelFlowTransformLatest source;

    public ModeInternalFlow(ChannelFlowTransformLatest source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (mode) {
            case 0:
                {
                    PairMappingCollector mapping = new PairMappingCollector(collector);
                    Object result = source.collect(mapping, continuation);
                    // Only the suspension marker is passed through; a completed collection always
                    // reports Unit.
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            default:
                {
                    UnreadCountCollector counting = new UnreadCountCollector(collector);
                    Object result = source.collect(counting, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
        }
    }
}
