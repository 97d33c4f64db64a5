/*
 * Implements AuthServiceContract by keeping five dependencies from its constructor. On each create
 * call it passes them, with the caller's DefaultAuthBehaviour, to a new AuthorizationCall. The
 * factory holds no other state, so calls differ only in their behaviour.
 */
package com.syrefen.auth.service;

import com.syrefen.app.AppMarkerE;
import com.syrefen.auth.data.RoomAuthHistoryRepository;
import com.syrefen.events.EventsRepository;
import com.syrefen.events.TokenSource;
import com.syrefen.profile.data.ProfileRepository2;

public final class AuthServiceFactory implements AuthServiceContract {
    public final AppMarkerE appComponent;
    public final RoomAuthHistoryRepository authDataSource;
    public final EventsRepository eventLogger;
    public final TokenSource eventSession;
    public final ProfileRepository2 profileRepository;

    public AuthServiceFactory(AppMarkerE appComponent, ProfileRepository2 profileRepository, RoomAuthHistoryRepository authDataSource, TokenSource eventSession, EventsRepository eventLogger) {
        this.appComponent = appComponent;
        this.profileRepository = profileRepository;
        this.authDataSource = authDataSource;
        this.eventSession = eventSession;
        this.eventLogger = eventLogger;
    }

    /**
     * Every call builds a fresh AuthorizationCall, and the arguments follow that constructor's
     * order: component, profiles, auth history, behaviour, session, logger.
     */
    public final AuthorizationCall create(DefaultAuthBehaviour authBehaviour) {
        return new AuthorizationCall(this.appComponent, this.profileRepository, this.authDataSource, authBehaviour, this.eventSession, this.eventLogger);
    }
}
