/*
 * Makes the view invisible, sets its scale to the stored values, then calls the end callback, in
 * that order.
 */
package com.syrefen.view;

import app.syrefen.callbacks.ActionInvoker;

import android.view.View;

/**
 * Hides the view, restores its scale and then notifies the callback.
 */
public final class HideAndResetRunnable implements java.lang.Runnable {
    public final View view;
    public final float scaleX;
    public final float scaleY;
    public final ActionInvoker onEnd;

    public HideAndResetRunnable(View view, float scaleX, float scaleY, ActionInvoker onEnd) {
        this.view = view;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.onEnd = onEnd;
    }

    @java.lang.Override()
    public final void run() {
        View view = this.view;
        // 4 is View.INVISIBLE, so the view keeps its layout space while hidden.
        view.setVisibility(4);
        // The scale is restored only after hiding, so the change is never seen.
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
        onEnd.invoke();
    }
}
