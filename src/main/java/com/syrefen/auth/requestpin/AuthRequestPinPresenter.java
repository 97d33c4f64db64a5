package com.syrefen.auth.requestpin;

import com.syrefen.AppUtilsKt;

import flow.o_2;

import kotlinx.coroutines.CoroutineScope;

public final class AuthRequestPinPresenter implements RequestPinView {
    public final o_2 flow;
    public final IconItem model;
    public final MessageExtra interactor;
    public final CoroutineScope scope;
    /**
     * The constructor does not set view, so it stays null until assigned from outside.
     */
    public NotificationSettingsEntity view;

    public AuthRequestPinPresenter(o_2 flow, IconItem model, MessageExtra interactor) {
        this.flow = flow;
        this.model = model;
        this.interactor = interactor;
        this.scope = AppUtilsKt.createIoScope();
    }
}
