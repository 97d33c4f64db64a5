package com.syrefen.profile.ui.management;

import analytics.AnalyticsDispatcher;

import com.syrefen.auth.service.AuthServiceContract;
import com.syrefen.auth.service.AuthServiceListener;

public final class SessionRow implements SessionEntry {
    /**
     * Stored as given. No unit or range check is made here, and the references are kept without
     * null checks.
     */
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
}
