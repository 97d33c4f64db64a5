/*
 * Handles a tap on the Google sign-in button through the AuthAction contract. login first reports
 * the tap to each tracker the analytics dispatcher lists. It then either reports an error to the
 * callback or passes the block from GoogleAuthServiceKt.authBlock to D_2.D, together with n_2.f of
 * the lifecycle owner. A credential client exists only when a client id was given, so login checks
 * for it before going on.
 */
package com.syrefen.auth.external.google;

import analytics.AnalyticsDispatcher;

import analytics.AnalyticsTracker;

import auth2.AuthAction;

import auth2.AuthCallback;

import android.content.Context;

import androidx.credentials.k_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.n_2;

import java.util.Iterator;

import kotlinx.coroutines.D_2;

public final class GoogleAuthService implements AuthAction {
    public final AnalyticsDispatcher analytics;
    public final Context context;
    public final String clientId;
    public final k_2 credentialClient;
    public final AuthCallback listener;
    public final LifecycleOwner lifecycleOwner;

    public GoogleAuthService(Context context, String clientId, LifecycleOwner lifecycleOwner, AuthCallback listener, AnalyticsDispatcher analytics) {
        this.context = context;
        this.clientId = clientId;
        this.lifecycleOwner = lifecycleOwner;
        this.listener = listener;
        this.analytics = analytics;
        // The credential client is only created when a client id is configured
        this.credentialClient = clientId != null ? new k_2(context) : null;
    }

    @Override // auth2.AuthAction
    public final void login() {
        // The tap is tracked before the client id is checked, with a null first argument, so it is
        // counted even when login then fails.
        Iterator it = this.analytics.getListeners().iterator();
        while (it.hasNext()) {
            ((AnalyticsTracker) it.next()).track(null, "auth_by_google_tapped");
        }
        // The constructor sets both fields to null together, and the error goes to the listener
        // instead of being thrown, so login returns normally.
        if (this.clientId == null || this.credentialClient == null) {
            this.listener.onError(new IllegalStateException("clientId is not set"));
        } else {
            D_2.D(n_2.f(this.lifecycleOwner), null, null, GoogleAuthServiceKt.authBlock(this), 3);
        }
    }
}
