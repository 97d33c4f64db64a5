/*
 * A marker interface for the events feature; it declares no methods.
 */
package com.syrefen.events;

public interface EventsMarker {
}
