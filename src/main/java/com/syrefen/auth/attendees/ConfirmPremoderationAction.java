package com.syrefen.auth.attendees;

import Oc.s_2;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.D_2;

public final class ConfirmPremoderationAction implements Function0 {
    /**
     * Holds only the presenter. Its scope is read each time invoke runs, not at construction.
     */
    public final AuthAttendeesPresenter presenter;

    public ConfirmPremoderationAction(AuthAttendeesPresenter authAttendeesPresenter) {
        this.presenter = authAttendeesPresenter;
    }

    // Launches the premoderation confirmation in the presenter's scope.
    @Override
    public final Object invoke() {
        AuthAttendeesPresenter authAttendeesPresenter = this.presenter;
        D_2.D(authAttendeesPresenter.scope, null, null, new AuthAttendeesPresenter$onConfirmPremoderation$1(authAttendeesPresenter, null), 3);
        return s_2.a;
    }
}
