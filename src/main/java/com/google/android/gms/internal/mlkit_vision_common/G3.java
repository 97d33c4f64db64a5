package com.google.android.gms.internal.mlkit_vision_common;

import android.content.Context;

import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Shrunk name of ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable.
 */
public final class G3 {
    private G3() {
    }

    /** Whether the system photo picker is available. */
    public static boolean b(Context context) {
        return ActivityResultContracts.PickVisualMedia.Companion.isPhotoPickerAvailable(context);
    }
}
