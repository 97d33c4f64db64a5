/*
 * Switch table from SyrefenMenuLogo.Type ordinals to case numbers: TalentRocks maps to 1, and
 * every other constant keeps 0.
 */
package com.syrefen.streams.ui.streams;

import com.syrefen.api.content.entities.EventSettings;

public abstract class MenuLogoTypeMap {
    public static final int[] $SwitchMap$com$syrefen$api$content$entities$EventSettings$Branding$SyrefenMenuLogo$Type;

    static {
        int[] iArr = new int[EventSettings.Branding.SyrefenMenuLogo.Type.values().length];
        // The catch lets class setup finish if TalentRocks is absent from the enum at run time.
        try {
            iArr[EventSettings.Branding.SyrefenMenuLogo.Type.TalentRocks.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$content$entities$EventSettings$Branding$SyrefenMenuLogo$Type = iArr;
    }
}
