/*
 * Flow wrapper whose collect wraps the downstream collector in TrueFilterCollectorAlt for mode 0,
 * or in FalseFilterCollector for any other mode, then collects the upstream with it. The upstream
 * must be a MutableStateFlow, or the cast throws ClassCastException.
 */
package com.syrefen.ui.session.questions;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.FlowCollector;

public final class QuestionsFlowFilter implements Flow {

    public final int mode;
    public final kotlinx.coroutines.flow.Flow upstream;

    public QuestionsFlowFilter(kotlinx.coroutines.flow.Flow upstream, int mode) {
        this.mode = mode;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (mode) {
            case 0: {
                TrueFilterCollectorAlt trueCollector = new TrueFilterCollectorAlt(collector);
                ((kotlinx.coroutines.flow.MutableStateFlow) upstream).collect(trueCollector, continuation);
                // A StateFlow collection never completes normally, so the method reports
                // suspension without reading the call's result.
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            default: {
                FalseFilterCollector falseCollector = new FalseFilterCollector(collector);
                ((kotlinx.coroutines.flow.MutableStateFlow) upstream).collect(falseCollector, continuation);
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
        }
    }
}
