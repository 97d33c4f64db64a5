/*
 * Wraps a flow and chooses the downstream collector by mode: 0 uses SettingsMappingCollector, and
 * any other value uses ChatMappingCollector.
 */
package com.syrefen.service;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ModeFlow implements Flow {
    public final int mode;
    public final Flow source;

    public ModeFlow(Flow source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (mode) {
            case 0:
                {
                    SettingsMappingCollector mapping = new SettingsMappingCollector(collector);
                    Object result = source.collect(mapping, continuation);
                    // Passing COROUTINE_SUSPENDED back lets the caller suspend; any other result
                    // means collection finished, so Unit is returned.
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
            default:
                {
                    ChatMappingCollector mapping = new ChatMappingCollector(collector);
                    Object result = source.collect(mapping, continuation);
                    return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
                }
        }
    }
}
