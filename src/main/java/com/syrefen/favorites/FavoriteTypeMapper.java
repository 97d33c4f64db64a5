/*
 * Converts an API favourite type into the database's FavoriteType by looking up its case number in
 * FavoriteTypeSwitchMap.
 */
package com.syrefen.favorites;

import com.syrefen.api.mobile.entities.Favorites;
import com.syrefen.db.FavoriteType;

public final class FavoriteTypeMapper {
    public static final FavoriteType toFavoriteType(Favorites.Type type) {
        if (type == null) {
            return null;
        }
        // Attendee gives case 1 and Session gives case 2. Any other type gives 0 and so returns
        // null, the same as a null input.
        int i = FavoriteTypeSwitchMap.$SwitchMap$com$syrefen$api$mobile$entities$Favorites$Type[type.ordinal()];
        if (i == 1) {
            return FavoriteType.ATTENDEE;
        }
        if (i != 2) {
            return null;
        }
        return FavoriteType.SESSION;
    }
}
