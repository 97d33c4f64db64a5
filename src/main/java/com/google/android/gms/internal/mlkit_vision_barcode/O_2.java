package com.google.android.gms.internal.mlkit_vision_barcode;

/** Shrunk name of the string building that the shrinker moved out of its callers (outlines). */
public final class O_2 {
    private O_2() {
    }

    /** builder + value + text, as a string. */
    public static String B(Object value, String text, StringBuilder builder) {
        builder.append(value);
        builder.append(text);
        return builder.toString();
    }

    /** prefix + value. */
    public static String y(Object value, String prefix) {
        return prefix + value;
    }
}
