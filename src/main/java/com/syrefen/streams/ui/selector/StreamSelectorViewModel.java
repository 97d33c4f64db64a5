/*
 * View model for picking a stream. Its constructor builds streams from two repository calls keyed
 * by args.streamId and then launches StreamSelectorViewModel$1 with itself.
 */
package com.syrefen.streams.ui.selector;

import androidx.lifecycle.l0_2;
import androidx.lifecycle.n_2;

import analytics.AnalyticsDispatcher;

import com.syrefen.streams.data.StreamRepository;
import com.syrefen.streams.data.StreamRepositoryImpl;

import kotlinx.coroutines.D_2;
import kotlinx.coroutines.M_2;
import kotlinx.coroutines.flow.H_2;

public final class StreamSelectorViewModel extends l0_2 implements StreamSelector {

    public final StreamSelectorArgs args;
    public final StreamRepository repository;
    public final AnalyticsDispatcher callback;
    public final H_2 streams;

    public StreamSelectorViewModel(StreamSelectorArgs args, StreamRepository repository, AnalyticsDispatcher callback) {
        this.args = args;
        this.repository = repository;
        this.callback = callback;

        // repository must be a StreamRepositoryImpl, because the interface declares no methods;
        // any other implementation throws ClassCastException here.
        StreamRepositoryImpl streamRepositoryImpl = (StreamRepositoryImpl) repository;
        streams = new H_2(streamRepositoryImpl.observeSelected(args.streamId), streamRepositoryImpl.observeStreams(args.streamId), new StreamSelectorViewModel$streams$1(3, null));

        // Runs last, after every field is assigned, so the launched block sees args, repository,
        // callback and streams already set.
        D_2.D(n_2.g(this), M_2.b, null, new StreamSelectorViewModel$1(this, null), 2);
    }
}
