package com.syrefen.auth.service;

import auth.ConnectionState;
import com.syrefen.api.mobile.entities.AuthRequest;
import com.syrefen.profile.data.Profile2;
import kotlinx.coroutines.flow.Flow;

/**
 * The sign-in of the events: signs in with a request, tells whether an event still asks for it and
 * signs out. The calls block, so callers make them off the main thread.
 */
public interface AuthServiceListener {

    /**
     * Signs in to the event and keeps the signed-in profile; throws an {@link AuthException} when
     * the server refuses.
     */
    Profile2 auth(long eventId, AuthRequest request);

    /**
     * Signs in to the event with the API token that the server gave a new attendee's registration,
     * and keeps the signed-in profile.
     */
    Profile2 authorize(long eventId, long attendeeId, String token);

    /** Each sign-in and sign-out, as it happens. */
    Flow<ConnectionState> getState();

    /** Whether the event asks for a sign-in that has not been made yet. */
    boolean isAuthorizationRequired(long eventId);

    /** Signs out of the event; its last sign-in is remembered only when keepHistory is set. */
    void logout(long eventId, boolean keepHistory);

    /** Keeps whether the signed-in profile of the event is shown to the other attendees. */
    void setVisible(long eventId, boolean visible);
}
