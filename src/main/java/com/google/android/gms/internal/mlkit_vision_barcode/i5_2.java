package com.google.android.gms.internal.mlkit_vision_barcode;

import android.content.Context;

import androidx.activity.ComponentActivity;

import com.google.android.gms.internal.mlkit_vision_common.Y3_2;

/**
 * Shrunk name of the helper that finds the activity behind a context (as Y3_2.b).
 */
public final class i5_2 {
    private i5_2() {
    }

    /** The activity that context is or wraps. */
    public static ComponentActivity b(Context context) {
        return Y3_2.b(context);
    }
}
