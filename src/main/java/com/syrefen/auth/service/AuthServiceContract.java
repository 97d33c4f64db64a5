package com.syrefen.auth.service;

/**
 * Starts a sign-in: [create] gives the call that leads the user where the behaviour says.
 */
public interface AuthServiceContract {
    AuthorizationCall create(DefaultAuthBehaviour authBehaviour);
}
