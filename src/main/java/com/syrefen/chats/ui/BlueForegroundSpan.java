/*
 * Foreground colour span fixed to Color.BLUE, left abstract so only subclasses are created.
 */
package com.syrefen.chats.ui;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

public abstract class BlueForegroundSpan extends ForegroundColorSpan {
    public BlueForegroundSpan() {
        super(Color.BLUE);
    }
}
