package com.syrefen.auth.sso;

import com.syrefen.AppUtilsKt;

import com.syrefen.auth.enterlogin.EnterLoginRouter;

import coil.util.f_2;

import flow.o_2;

import kotlinx.coroutines.CoroutineScope;

public final class SsoPresenter implements SsoView {
    public final f_2 imageLoader;
    public final EnterLoginRouter enterLoginModel;
    public final o_2 flow;
    public final CoroutineScope scope;
    public final SsoAuthModel router;
    /**
     * The constructor does not set view, so it stays null until assigned.
     */
    public SsoAuthView view;

    public SsoPresenter(o_2 flow, SsoAuthModel router, EnterLoginRouter enterLoginModel, f_2 imageLoader) {
        this.flow = flow;
        this.router = router;
        this.enterLoginModel = enterLoginModel;
        this.imageLoader = imageLoader;
        this.scope = AppUtilsKt.createIoScope();
    }
}
