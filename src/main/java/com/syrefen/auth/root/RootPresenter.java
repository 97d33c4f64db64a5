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
    public final AuthRootModel view;

    public RootPresenter(AuthRootModel view, EnterNameDeps enterNameModel) {
        this.view = view;
        this.enterNameModel = enterNameModel;
        this.scope = AppUtilsKt.createIoScope();
    }

}
