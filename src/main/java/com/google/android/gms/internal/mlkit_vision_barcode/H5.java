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

    /**
     * The schedule icon drawable "ic_schedule_&lt;name&gt;" of a session's icon name (the iconName
     * of Schedule.json, e.g. coffee), or defaultId when the session has no icon or the app has no
     * drawable for it.
     */
    public static int b(int defaultId, String iconName) {
        if (iconName == null || iconName.isEmpty()) {
            return defaultId;
        }
        try {
            return com.syrefen.R.drawable.class
                    .getField("ic_schedule_" + iconName.toLowerCase(Locale.ROOT).replace('-', '_'))
                    .getInt(null);
        } catch (ReflectiveOperationException e) {
            return defaultId;
        }
    }
}
