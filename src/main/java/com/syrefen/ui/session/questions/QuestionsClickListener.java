/*
 * Dialog listener that runs its stored action on every click, whatever the button or dialog. Mode
 * 0 calls the action as a plain Function0. Any other mode first casts it to QuestionsDialogAction,
 * so such actions must be of that type or the click throws ClassCastException.
 */
package com.syrefen.ui.session.questions;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class QuestionsClickListener implements DialogInterface.OnClickListener {

    public final int mode;
    public final Function0 action;

    public QuestionsClickListener(Function0 action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            case 0: {
                action.invoke();
                break;
            }
            case 1: {
                ((QuestionsDialogAction) action).invoke();
                break;
            }
            default: {
                ((QuestionsDialogAction) action).invoke();
                break;
            }
        }
    }
}
