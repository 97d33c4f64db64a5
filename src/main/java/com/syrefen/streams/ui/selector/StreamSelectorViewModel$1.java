/*
 * Runs the stream selector's start-up work as a two-argument function: updateStreams on the held
 * view model, under the caller's continuation.
 */
package com.syrefen.streams.ui.selector;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The start-up coroutine of StreamSelectorViewModel: loads the event's streams once.
 */
final class StreamSelectorViewModel$1 implements Function2<Object, Object, Object> {

    private final StreamSelectorViewModel viewModel;

    StreamSelectorViewModel$1(StreamSelectorViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object scope, Object continuation) {
        // Returns updateStreams' own result unchanged, so the caller sees its suspension or
        // completion.
        return UpdateStreamsKt.updateStreams(viewModel, (Continuation) continuation);
    }
}
