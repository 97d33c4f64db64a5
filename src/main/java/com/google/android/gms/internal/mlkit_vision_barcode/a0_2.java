package com.google.android.gms.internal.mlkit_vision_barcode;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;

/**
 * Shrunk name of androidx.core.os bundleOf.
 */
public final class a0_2 {
    private a0_2() {
    }

    /** bundleOf: a Bundle holding each key-value pair. */
    @SafeVarargs
    public static Bundle a(Pair<String, ?>... pairs) {
        return BundleKt.bundleOf(pairs);
    }
}
