package com.google.android.gms.internal.mlkit_vision_common;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Shrunk name of androidx.appcompat.content.res.AppCompatResources.
 */
public final class J4_2 {
    private J4_2() {
    }

    /** AppCompatResources.getDrawable. */
    public static Drawable a(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
