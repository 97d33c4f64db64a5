package com.google.android.gms.internal.mlkit_vision_barcode;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Size;
import android.util.TypedValue;

/**
 * Shrunk name of the theme and screen helpers: the resource that a theme attribute points at, and
 * the size of the screen.
 */
public final class S_2 {
    private S_2() {
    }

    /** The resource id that the theme of context gives the attribute attr. */
    public static int b(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }

    /** The screen size in pixels, from the display metrics of context. */
    public static Size c(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Size(metrics.widthPixels, metrics.heightPixels);
    }
}
