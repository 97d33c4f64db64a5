/*
 * Holds the AuthServiceContract passed to the constructor in a public final field, as the
 * AuthDependencies implementation.
 */
package com.syrefen.tracks.list;

import com.syrefen.auth.service.AuthServiceContract;

public final class AuthDependenciesImpl implements AuthDependencies {
    public final AuthServiceContract authService;

    public AuthDependenciesImpl(AuthServiceContract authService) {
        this.authService = authService;
    }
}
