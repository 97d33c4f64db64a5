package com.syrefen.auth.root;

import com.syrefen.AppUtilsKt;

import com.syrefen.auth.entername.EnterNameDeps;

import kotlinx.coroutines.CoroutineScope;

public final class RootPresenter implements RootView {
    public final EnterNameDeps enterNameModel;
    public final CoroutineScope scope;
    /**
     * Unlike the presenters' mutable view fields, this view is final and fixed at construction.
     */
    public final AuthRootModel model;

    public RootPresenter(AuthRootModel model, EnterNameDeps enterNameModel) {
        this.model = model;
        this.enterNameModel = enterNameModel;
        this.scope = AppUtilsKt.createIoScope();
    }

    /** Back on the first sign-in screen leaves the sign-in for where the request cancels to. */
    public final void onBackPressed() {
        model.getStateProvider().cancel(model.getFlowContext(), model.getInfo());
    }
}
