/*
 * Holds the PIN request presenter's state: the o_2 flow, a RequestPinModel and an EnterLoginRouter
 * passed in, a scope made per instance by AppUtilsKt.createIoScope, and a view that is null until
 * assigned.
 */
package com.syrefen.auth.requestpin;

import com.syrefen.AppUtilsKt;
import com.syrefen.auth.enterlogin.EnterLoginRouter;

import flow.o_2;

import kotlinx.coroutines.CoroutineScope;

public final class AuthRequestPinPresenter implements RequestPinView {
    public final o_2 flow;
    public final RequestPinModel model;
    public final EnterLoginRouter interactor;
    public final CoroutineScope scope;
    public RequestPinLayout view;

    public AuthRequestPinPresenter(o_2 flow, RequestPinModel model, EnterLoginRouter interactor) {
        this.flow = flow;
        this.model = model;
        this.interactor = interactor;
        this.scope = AppUtilsKt.createIoScope();
    }
}
