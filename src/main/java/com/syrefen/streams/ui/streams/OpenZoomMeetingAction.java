/*
 * Captures a view model, context, stream and state so the Zoom meeting call can run later as a
 * no-argument function.
 */
package com.syrefen.streams.ui.streams;

import android.content.Context;

import com.syrefen.api.mobile.entities.Stream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


public final class OpenZoomMeetingAction implements Function0 {

    public final StreamsViewModel viewModel;
    public final Context context;
    public final Stream stream;
    public final StreamsState state;

    public OpenZoomMeetingAction(StreamsViewModel streamsViewModel, Context context, Stream stream, StreamsState streamsState) {
        this.viewModel = streamsViewModel;
        this.context = context;
        this.stream = stream;
        this.state = streamsState;
    }

    @Override
    public final Object invoke() {
        // Each invoke repeats the same call with the captured values and returns Unit, since
        // Function0 requires a result.
        viewModel.openZoomMeeting(context, stream, state);
        return Unit.INSTANCE;
    }
}
