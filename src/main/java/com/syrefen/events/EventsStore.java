package com.syrefen.events;

/**
 * Declares no members and no behaviour for implementers.
 */
public interface EventsStore {
}
