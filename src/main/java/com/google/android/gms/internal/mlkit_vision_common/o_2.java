package com.google.android.gms.internal.mlkit_vision_common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Shrunk name of the media viewer's picture-in-picture check.
 */
public final class o_2 {
    private o_2() {
    }

    /** Whether the device shows activities in picture-in-picture (Android 8 and later). */
    public static boolean a(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
    }
}
