/*
 * Zero-argument function bound to a SessionQuestionsPresenter. When invoked, it hands the
 * presenter's scope and a new block to D_2.D, then returns Unit. Mode 0 uses the block named after
 * onLikeClicked; any other mode uses the one named after onSendQuestion.
 */
package com.syrefen.ui.session.questions;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class QuestionsPresenterAction implements Function0 {

    public final int mode;
    public final SessionQuestionsPresenter presenter;

    public QuestionsPresenterAction(SessionQuestionsPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                SessionQuestionsPresenter presenter = this.presenter;
                // Each invoke creates a fresh block with the presenter and null, so repeated
                // invokes never reuse a block.
                kotlinx.coroutines.D_2.D(presenter.scope, null, null, new SessionQuestionsPresenter$onLikeClicked$1$1$1(presenter, null), 3);
                return Unit.INSTANCE;
            }
            default: {
                SessionQuestionsPresenter presenter = this.presenter;
                kotlinx.coroutines.D_2.D(presenter.scope, null, null, new SessionQuestionsPresenter$onSendQuestion$1$1$1(presenter, null), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
