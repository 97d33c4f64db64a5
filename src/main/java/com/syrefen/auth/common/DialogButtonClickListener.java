/*
 * Adapts a Function0 into a dialog click listener that ignores the dialog and button arguments.
 * The action's return value is discarded, and any exception it throws propagates into the dialog's
 * click handling.
 */
package com.syrefen.auth.common;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogButtonClickListener implements DialogInterface.OnClickListener {
        public final int variant;
        /**
         * Runs once per click, so repeated clicks run it repeatedly.
         */
        public final Function0 action;

        public DialogButtonClickListener(Function0 action, int variant) {
            this.variant = variant;
            this.action = action;
        }

        // Every variant runs the action, whichever button was pressed.
        @Override
        public final void onClick(DialogInterface dialogInterface, int which) {
            switch (variant) {
                case 0:
                    action.invoke();
                    return;
                case 1:
                    action.invoke();
                    return;
                case 2:
                    action.invoke();
                    return;
                case 3:
                    action.invoke();
                    return;
                case 4:
                    action.invoke();
                    return;
                case 5:
                    action.invoke();
                    return;
                default:
                    action.invoke();
                    return;
            }
        }
    }
