package com.google.android.gms.internal.mlkit_vision_barcode;

import android.content.Context;

import java.util.Locale;

/**
 * Shrunk name of the country flag lookup: the drawable of a region's flag.
 */
public final class H5 {
    private H5() {
    }

    /**
     * The flag drawable "flag_&lt;region&gt;" (e.g. flag_de) of the ISO region code, or the plain
     * placeholder flag when the app has none for it.
     */
    public static int c(Context context, String regionCode) {
        int id = context.getResources().getIdentifier(
                "flag_" + regionCode.toLowerCase(Locale.ROOT), "drawable", context.getPackageName());
        return id != 0 ? id : com.syrefen.R.drawable.country_flag_placeholder;
    }
}
