/*
 * Two tables, one for WebView styles and one for WebView types, each mapping a constant's ordinal
 * to a switch-case number. Both are built once when the class loads and are sized by values(), so
 * every ordinal is a valid index.
 */
package com.syrefen.events;

import com.syrefen.api.content.entities.EventComponent;

public abstract class WebViewSwitchMaps {
    public static final int[] $SwitchMap$com$syrefen$api$content$entities$EventComponent$WebView$Style;
    public static final int[] $SwitchMap$com$syrefen$api$content$entities$EventComponent$WebView$Type;

    static {
        int[] styles = new int[EventComponent.WebView.Style.values().length];
        try {
            // Only Card gets 1; every other style stays 0.
            styles[EventComponent.WebView.Style.Card.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$content$entities$EventComponent$WebView$Style = styles;
        int[] types = new int[EventComponent.WebView.Type.values().length];
        try {
            // Only Zip gets 1. If Zip is missing at run time, the NoSuchFieldError is caught and
            // the type table stays all zeros.
            types[EventComponent.WebView.Type.Zip.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$content$entities$EventComponent$WebView$Type = types;
    }
}
