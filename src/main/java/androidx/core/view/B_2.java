package androidx.core.view;

import android.view.View;

/**
 * Shrunk name of androidx.core.view.OneShotPreDrawListener.
 */
public final class B_2 {
    private B_2() {
    }

    /** OneShotPreDrawListener.add: runs action once, just before view is next drawn. */
    public static OneShotPreDrawListener a(View view, Runnable action) {
        return OneShotPreDrawListener.add(view, action);
    }
}
