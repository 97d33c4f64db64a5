/*
 * Connects a PopupDelegate to the activity's back-dispatch system. The dispatcher and callback are
 * passed around as Object and cast here. createBackCallback registers at once, and the listener it
 * returns is what unregisterBackCallback later needs.
 */
package app.compat;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import j$.util.Objects;

import callbacks.CallbackConverter;
import back.BackCallbackListener;

public abstract class BackCallbackHelper {
    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    /**
     * A null delegate fails at requireNonNull before anything is registered. The returned listener
     * must be kept by the caller so it can be unregistered.
     */
    public static OnBackInvokedCallback createBackCallback(Object dispatcher, PopupDelegate popupDelegate) {
        Objects.requireNonNull(popupDelegate);
        BackCallbackListener backCallbackListener = new BackCallbackListener(popupDelegate, 1);
        ApiHelper.registerBackCallback((OnBackInvokedDispatcher) dispatcher, backCallbackListener);
        return backCallbackListener;
    }

    public static void unregisterBackCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(CallbackConverter.toPlatformCallback(callback));
    }
}
