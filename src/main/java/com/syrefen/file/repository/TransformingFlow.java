/*
 * Wraps a source Flow so that collecting it collects the source into one of two wrapper
 * collectors, both built around the downstream collector and the shared filter. The mode given at
 * construction picks the wrapper on every collect call.
 */
package com.syrefen.file.repository;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformingFlow implements Flow {
    public final int mode;
    public final Flow source;
    public final RepositoryFilter filter;

    public TransformingFlow(final Flow source,//
            final RepositoryFilter filter, final int mode) {
        this.mode = mode;
        this.source = source;
        this.filter = filter;
    }

    @Override
    public final Object collect(final FlowCollector collector, final Continuation continuation) {
        // Mode 0 picks FilteringCollector; every other value, for example 1 or -1, picks
        // AlternateFilteringCollector.
        switch (mode) {
        case 0:
            final FilteringCollector filteringCollector =
                    new FilteringCollector(collector, this.filter);
            Object collect = source.collect(filteringCollector, continuation);
            // A suspended result is returned unchanged so the coroutine can resume later; a
            // finished result is replaced by Unit, the value collect must return.
            if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                collect = Unit.INSTANCE;
            }
            return collect;
        default:
            final AlternateFilteringCollector alternateCollector =
                    new AlternateFilteringCollector(collector, this.filter);
            Object collect2 = this.source.collect(alternateCollector, continuation);
            if (collect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                collect2 = Unit.INSTANCE;
            }
            return collect2;
        }
    }
}
