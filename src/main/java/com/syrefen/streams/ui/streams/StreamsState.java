/*
 * Marker interface for streams states, implemented by ErrorState; it has no members.
 */
package com.syrefen.streams.ui.streams;

public interface StreamsState {
}
