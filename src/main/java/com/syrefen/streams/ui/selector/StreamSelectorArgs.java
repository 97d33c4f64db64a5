/*
 * Carries the stream id that StreamSelectorViewModel passes to both repository lookups.
 */
package com.syrefen.streams.ui.selector;

public final class StreamSelectorArgs {
    public final long streamId;

    public StreamSelectorArgs(long streamId) {
        this.streamId = streamId;
    }
}
