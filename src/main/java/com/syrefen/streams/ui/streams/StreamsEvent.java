/*
 * Empty marker interface for streams events; it declares no methods.
 */
package com.syrefen.streams.ui.streams;

public interface StreamsEvent {
}
