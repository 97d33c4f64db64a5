/*
 * Adapts an upstream flow for a PersonalInfoModel: collecting it collects the upstream through a
 * collector that wraps the caller's collector and is built with that model. Nothing runs until
 * collect is called, and each call starts its own upstream collection.
 */
package com.syrefen.profile.ui.info;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FilteredFlow implements Flow {
    public final int variant;
    public final Flow upstream;
    public final PersonalInfoModel owner;

    public FilteredFlow(Flow flow, PersonalInfoModel personalInfoModel, int variant) {
        this.variant = variant;
        this.upstream = flow;
        this.owner = personalInfoModel;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // The variant selects which collector wraps the downstream one.
        switch (this.variant) {
            // Only 0 picks KindFilterCollector; every other value, not just 1, falls through to
            // TitleMapCollector.
            case 0: {
                Object collect = this.upstream.collect(new KindFilterCollector(flowCollector, this.owner), continuation);
                // A suspended upstream returns COROUTINE_SUSPENDED so the caller suspends too; any
                // other result is replaced by Unit, the completion value.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
            default: {
                Object collect = this.upstream.collect(new TitleMapCollector(flowCollector, this.owner), continuation);
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            }
        }
    }
}
