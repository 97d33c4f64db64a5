package com.syrefen.qr.scanner;

import androidx.compose.ui.graphics.H_2;
import androidx.compose.ui.graphics.v_2;

import theme.Palette;

public abstract class ScannerColors {
    public static final long lightColor = H_2.d(4294957312L);
    /**
     * accentColor always equals lightColor; changing lightColor changes both.
     */
    public static final long accentColor = ScannerColors.lightColor;
    public static final long darkColor;

    static {
        int i = v_2.i;
        darkColor = Palette.dark;
    }
}
