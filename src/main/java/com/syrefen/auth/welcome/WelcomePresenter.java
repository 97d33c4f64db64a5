/*
 * Holds the welcome model and the WelcomeRouter given at construction, a scope per instance from
 * AppUtilsKt.createIoScope, and a WelcomeView2 field that starts null.
 */
package com.syrefen.auth.welcome;

import com.syrefen.AppUtilsKt;

import kotlinx.coroutines.CoroutineScope;

public final class WelcomePresenter implements WelcomeView {
    public final WelcomeModel model;
    public final CoroutineScope scope;
    public final WelcomeRouter view;
    public WelcomeView2 router;

    public WelcomePresenter(WelcomeModel model, WelcomeRouter view) {
        this.model = model;
        this.view = view;
        this.scope = AppUtilsKt.createIoScope();
    }
}
