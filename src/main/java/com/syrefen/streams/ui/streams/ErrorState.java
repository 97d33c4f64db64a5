/*
 * Streams state holding the Throwable that describes an error.
 */
package com.syrefen.streams.ui.streams;

public final class ErrorState implements StreamsState {
    public final Throwable error;

    public ErrorState(Throwable error) {
        this.error = error;
    }
}
