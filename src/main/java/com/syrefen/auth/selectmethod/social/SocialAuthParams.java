/*
 * Bundles the settings for a social sign-in in final fields: a timeout, the events repository, the
 * token source, and AuthAction values for success and failure. The constructor stores each
 * argument as given.
 */
package com.syrefen.auth.selectmethod.social;

import auth2.AuthAction;

import com.syrefen.events.EventsRepository;
import com.syrefen.events.TokenSource;

public final class SocialAuthParams {
    public final EventsRepository analytics;
    public final AuthAction onFailure;
    public final AuthAction onSuccess;
    public final TokenSource session;
    public final long timeout;

    public SocialAuthParams(long timeout, EventsRepository analytics, TokenSource session, AuthAction onSuccess, AuthAction onFailure) {
        this.timeout = timeout;
        this.analytics = analytics;
        this.session = session;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

}
