/*
 * One callback type doing one of two jobs, chosen by kind; invoke ignores its argument and always
 * returns Unit. Kind 0 reports the action held in second as failed to the controller held in
 * first, then resets the progress view. Any other kind enables or disables the button in first
 * according to whether the two text fields in second and view are both filled.
 */
package com.syrefen.ui.widget;

import lang.Unit;

import actions.ActionController;

import android.view.View;
import android.widget.Button;

import com.syrefen.zoom.ZoomRegisterDialogFragment;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.functions.Function1;

/**
 * Shared callback: on failure it resets the progress view, otherwise it enables the button
 * once [ZoomRegisterDialogFragment.isFilled] reports both fields as filled.
 */
public final class ZoomFormHandler implements Function1 {
    /**
     * Decides how first, second and view are cast, so values of the wrong type throw
     * ClassCastException on invoke.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final View view;

    public ZoomFormHandler(Object first, Object second, View view, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.view = view;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    ((ActionController) first).onActionFailed((CompletableAction) second);
                    ((CompletableProgressView) view).reset();
                    return Unit.INSTANCE;
                }
            default:
                {
                    boolean filled = ZoomRegisterDialogFragment.isFilled((TextInputEditText) second, (TextInputEditText) view);
                    ((Button) first).setEnabled(filled);
                    return Unit.INSTANCE;
                }
        }
    }
}
