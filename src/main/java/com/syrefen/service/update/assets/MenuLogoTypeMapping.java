/*
 * Maps each menu logo type to a case number for switches over its ordinal: Icon gives 1, Image
 * gives 2, and any other constant's slot stays 0.
 */
package com.syrefen.service.update.assets;

import com.syrefen.api.content.entities.EventSettings;

public abstract class MenuLogoTypeMapping {
    public static final int[] $SwitchMap$com$syrefen$api$content$entities$EventSettings$Branding$MenuLogo$Type;

    static {
        int[] mapping = new int[EventSettings.Branding.MenuLogo.Type.values().length];
        // A constant that is missing at run time raises NoSuchFieldError; catching it lets class
        // loading finish with that slot left at 0.
        try {
            mapping[EventSettings.Branding.MenuLogo.Type.Icon.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[EventSettings.Branding.MenuLogo.Type.Image.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$content$entities$EventSettings$Branding$MenuLogo$Type = mapping;
    }
}
