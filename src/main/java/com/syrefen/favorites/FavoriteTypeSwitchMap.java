/*
 * A table from Favorites.Type ordinal to case number, used by FavoriteTypeMapper: Attendee is 1,
 * Session is 2, and all others are 0.
 */
package com.syrefen.favorites;

import com.syrefen.api.mobile.entities.Favorites;

public abstract class FavoriteTypeSwitchMap {
    public static final int[] $SwitchMap$com$syrefen$api$mobile$entities$Favorites$Type;

    static {
        int[] types = new int[Favorites.Type.values().length];
        try {
            types[Favorites.Type.Attendee.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        // Each entry has its own try block, so a constant missing at run time drops only its own
        // entry.
        try {
            types[Favorites.Type.Session.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$mobile$entities$Favorites$Type = types;
    }
}
