/*
 * Holds what the registration presenter works with: the o_2 flow, the model and the MessageExtra
 * passed in, plus a scope of its own from AppUtilsKt.createIoScope; view starts null.
 */
package com.syrefen.auth.registration;

import com.syrefen.AppUtilsKt;

import flow.o_2;

import kotlinx.coroutines.CoroutineScope;

public final class RegistrationPresenter implements RegistrationView {
    public final o_2 flow;
    public final AuthRegistrationModel model;
    public final MessageExtra interactor;
    public final CoroutineScope scope;
    public IconItem view;

    public RegistrationPresenter(o_2 flow, AuthRegistrationModel model, MessageExtra interactor) {
        this.flow = flow;
        this.model = model;
        this.interactor = interactor;
        this.scope = AppUtilsKt.createIoScope();
    }
}
