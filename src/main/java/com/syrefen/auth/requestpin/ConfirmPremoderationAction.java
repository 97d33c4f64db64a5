package com.syrefen.auth.requestpin;

import Oc.Unit;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.D_2;

/**
 * Callback that passes the presenter's onConfirmPremoderation work to the presenter's own scope
 * and always returns Unit.
 */
public final class ConfirmPremoderationAction implements Function0 {
    public final AuthRequestPinPresenter presenter;

    public ConfirmPremoderationAction(AuthRequestPinPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        D_2.D(this.presenter.scope, null, null, new AuthRequestPinPresenter$onConfirmPremoderation$1(this.presenter, null), 3);
        return Unit.INSTANCE;
    }
}
