/*
 * Wraps an AuthAttendeesPresenter in a Function0, such as the action DialogButtonClickListener
 * takes. Each invoke delegates to confirmPremoderationInScope and returns Unit.
 */
package com.syrefen.auth.attendees;


import kotlin.jvm.functions.Function0;


public final class ConfirmPremoderationAction implements Function0 {
    public final AuthAttendeesPresenter presenter;

    public ConfirmPremoderationAction(AuthAttendeesPresenter authAttendeesPresenter) {
        this.presenter = authAttendeesPresenter;
    }

    // Launches the premoderation confirmation in the presenter's scope.
    @Override
    public final Object invoke() {
        AuthAttendeesPresenter authAttendeesPresenter = this.presenter;
        authAttendeesPresenter.confirmPremoderationInScope();
        // Function0.invoke must return an object, so Unit stands in for no result.
        return kotlin.Unit.INSTANCE;
    }
}
