package com.google.android.gms.internal.mlkit_vision_barcode;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Shrunk name of androidx.viewbinding.ViewBindings, used by the view bindings.
 */
public final class a5_2 {
    private a5_2() {
    }

    /** ViewBindings.findChildViewById: the view with this id under rootView, or null. */
    public static <T extends View> T a(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
