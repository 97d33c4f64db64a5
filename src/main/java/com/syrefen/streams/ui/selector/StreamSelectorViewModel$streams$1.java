package com.syrefen.streams.ui.selector;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

/**
 * The combine transform of StreamSelectorViewModel.streams: the event's streams as selector items,
 * the selected stream id (null for none) checked. It never suspends.
 */
final class StreamSelectorViewModel$streams$1 implements Function3<Object, Object, Object, Object> {

    StreamSelectorViewModel$streams$1(int arity, Continuation<?> completion) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object invoke(Object selectedId, Object streams, Object continuation) {
        return StreamItemsKt.streamItems((List) streams, (Long) selectedId);
    }
}
