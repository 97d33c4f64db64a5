package com.syrefen.events;

/**
 * Holds which event is the app's current one.
 */
public interface EventsStore {

    /**
     * Makes the event the current one: the one the app opens on its next start.
     */
    void setCurrentEvent(long eventId);
}
