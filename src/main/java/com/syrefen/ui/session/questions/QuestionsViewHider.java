/*
 * Runnable that, when run, passes its target view and false to the throttler of its
 * SessionQuestionsView. The mode is stored, but both branches make the same call, so every mode
 * value behaves alike.
 */
package com.syrefen.ui.session.questions;

import android.view.View;

public final class QuestionsViewHider implements Runnable {

    public final int mode;
    public final SessionQuestionsView view;
    public final View target;

    public QuestionsViewHider(SessionQuestionsView view, View target, int mode) {
        this.mode = mode;
        this.view = view;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                view.throttler.update(target, false);
                break;
            }
            default: {
                view.throttler.update(target, false);
                break;
            }
        }
    }
}
