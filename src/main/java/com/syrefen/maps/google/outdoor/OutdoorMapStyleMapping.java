/*
 * The table is filled once, when the class loads.
 */
package com.syrefen.maps.google.outdoor;

import com.syrefen.maps.data.OutdoorMapStyle;

// switch table over OutdoorMapStyle ordinals
public abstract class OutdoorMapStyleMapping {
    public static final int[] $SwitchMap$com$syrefen$maps$data$OutdoorMapStyle;

    static {
        int[] mapping = new int[OutdoorMapStyle.values().length];
        try {
            OutdoorMapStyle style = OutdoorMapStyle.Satellite;
            // Slot 0 gets case 1; every other slot stays 0, which selects no case.
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$syrefen$maps$data$OutdoorMapStyle = mapping;
    }
}
