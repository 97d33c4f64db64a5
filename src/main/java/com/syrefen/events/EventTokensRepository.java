package com.syrefen.events;

import kotlinx.coroutines.D_2;
import kotlinx.coroutines.M_2;

public final class EventTokensRepository {
    public final EventsRepository eventsSource;
    public final TokenSource tokenSource;

    public EventTokensRepository(EventsRepository eventsSource, TokenSource tokenSource) {
        this.eventsSource = eventsSource;
        this.tokenSource = tokenSource;
    }

    /**
     * Kotlin suspend shape: returns either the token or the coroutine suspension marker. The
     * lookup is the token source's.
     */
    public final Object getToken(long eventId, kotlin.coroutines.Continuation continuation) {
        return tokenSource.getToken(eventId, continuation);
    }
}
