/*
 * Flow wrapper that picks a collector by mode: 0 uses TrueFilterCollector, 1 uses
 * NullableLongMapper, and any other value uses BadgeCountTextMapper. QuestionsTabBadge stacks two
 * of these, mode 1 over a Room query flow and mode 2 over that, so counts pass through
 * NullableLongMapper and then BadgeCountTextMapper.
 */
package com.syrefen.ui.session.questions;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.FlowCollector;

public final class QuestionsFlowTransformer implements Flow {

    public final int mode;
    public final Flow upstream;

    public QuestionsFlowTransformer(Flow upstream, int mode) {
        this.mode = mode;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (mode) {
            case 0: {
                TrueFilterCollector filterCollector = new TrueFilterCollector(collector);
                Object result = upstream.collect(filterCollector, continuation);
                // Each branch follows the same convention: the suspension marker passes back
                // unchanged, and any other result completes with Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ?
                        result : Unit.INSTANCE;
            }
            case 1: {
                NullableLongMapper longMapper = new NullableLongMapper(collector);
                Object result = ((kotlinx.coroutines.flow.Flow) upstream).collect(longMapper, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ?
                        result : Unit.INSTANCE;
            }
            default: {
                BadgeCountTextMapper textMapper = new BadgeCountTextMapper(collector);
                // Here the upstream must itself be a QuestionsFlowTransformer, or the cast throws
                // ClassCastException.
                Object result = ((QuestionsFlowTransformer) upstream).collect(textMapper, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ?
                        result : Unit.INSTANCE;
            }
        }
    }
}
