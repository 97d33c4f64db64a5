/*
 * Static forwarders that hand a view's background tint or window-insets listener straight on to
 * ViewCompat, which does the work.
 */
package androidx.core.view;

import android.content.res.ColorStateList;
import android.view.View;

/**
 * Shrunk name of androidx.core.view.ViewCompat.
 */
public final class O_2 {
    /**
     * Private, so no instance can be made outside the class.
     */
    private O_2() {
    }

    /** ViewCompat.setBackgroundTintList. */
    public static void q(View view, ColorStateList tint) {
        ViewCompat.setBackgroundTintList(view, tint);
    }

    /** ViewCompat.setOnApplyWindowInsetsListener. */
    public static void u(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
