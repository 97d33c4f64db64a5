package com.syrefen.qr.scanner;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ScannerColors {
    public static final long lightColor = ColorKt.Color(4294957312L);
    /**
     * accentColor always equals lightColor; changing lightColor changes both.
     */
    public static final long accentColor = ScannerColors.lightColor;
    public static final long darkColor;

    static {
        // The dark text on the light accent: black.
        darkColor = ColorKt.Color(4278190080L);
    }
}
