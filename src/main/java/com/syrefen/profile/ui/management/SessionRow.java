/*
 * Implements the management screen's logout by delegating to a ProfileManagementModel built from
 * the creation time, auth contract, auth listener and analytics dispatcher this row holds.
 */
package com.syrefen.profile.ui.management;

import analytics.AnalyticsDispatcher;
import android.content.Context;

import com.syrefen.auth.service.AuthServiceContract;
import com.syrefen.auth.service.AuthServiceListener;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SessionRow implements SessionEntry {
    public final long createdAt;
    public final AuthServiceContract session;
    public final AuthServiceListener authService;
    public final AnalyticsDispatcher analyticsDispatcher;

    public SessionRow(long createdAt, AuthServiceContract authServiceContract, AuthServiceListener authServiceListener, AnalyticsDispatcher analyticsDispatcher) {
        this.createdAt = createdAt;
        this.session = authServiceContract;
        this.authService = authServiceListener;
        this.analyticsDispatcher = analyticsDispatcher;
    }

    /** Signs out as the screen's model does: clears local data, logs out, then runs the logout behaviour. */
    @Override
    public Object logout(Context context, Continuation<? super Unit> continuation) {
        // A fresh model instance is built on every call; its result, which may be
        // COROUTINE_SUSPENDED, is returned unchanged so the caller suspends or resumes as that
        // model does.
        return new ProfileManagementModel(createdAt, session, authService, analyticsDispatcher).logout(context, continuation);
    }
}
