package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Shrunk name of the schedule's filler-name formatting (the same that EndlessScheduleFillerView
 * does inline): a non-empty name gets a trailing hair space (U+200A), so that the last letter of
 * the italic text is not clipped; an empty name stays empty.
 */
public final class j6_2 {
    private j6_2() {
    }

    public static CharSequence a(String name) {
        return name.isEmpty() ? name : name + "\u200A";
    }
}
