/*
 * A plain holder of an events repository and a token source, exposed as an EventTokenHolder; it
 * adds no behaviour of its own.
 */
package com.syrefen.events;

public final class EventTokenPair implements EventTokenHolder {
    public final EventsRepository eventsSource;
    public final TokenSource tokenSource;

    public EventTokenPair(EventsRepository eventsSource, TokenSource tokenSource) {
        this.eventsSource = eventsSource;
        this.tokenSource = tokenSource;
    }
}
