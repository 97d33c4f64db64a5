/*
 * Wraps a presenter as a no-argument Kotlin function. Each invoke runs
 * AuthRequestPinPresenterActionsKt.onConfirmPremoderation on it and returns Unit, so it fits any
 * Function0 callback.
 */
package com.syrefen.auth.requestpin;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;


public final class ConfirmPremoderationAction implements Function0 {
    public final AuthRequestPinPresenter presenter;

    public ConfirmPremoderationAction(AuthRequestPinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        AuthRequestPinPresenterActionsKt.onConfirmPremoderation(this.presenter);
        return Unit.INSTANCE;
    }
}
