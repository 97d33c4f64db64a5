/*
 * Builds two ordinal-to-case tables. One covers the attendee name order, with FirstName 1 and
 * LastName 2. The other covers catalog item view options, with ImageOnly 1, TextAndImage 2 and
 * TextOnly 3. Each table is sized by its enum's values(), so an unlisted constant maps to 0.
 */
package com.syrefen.catalogs.catalog.module;

import com.syrefen.api.content.entities.EventSettings;
import com.syrefen.api.mobile.entities.CatalogItem;

public abstract class CatalogSwitchMaps {
    public static final int[] $SwitchMap$com$syrefen$api$content$entities$EventSettings$Settings$AttendeeNameOrder;
    public static final int[] $SwitchMap$com$syrefen$api$mobile$entities$CatalogItem$ViewOptions;

    static {
        int[] nameOrder = new int[EventSettings.Settings.AttendeeNameOrder.values().length];
        // A constant missing at run time throws NoSuchFieldError, which is caught so that only its
        // slot stays 0 and the rest of the table is still filled.
        try {
            nameOrder[EventSettings.Settings.AttendeeNameOrder.FirstName.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            nameOrder[EventSettings.Settings.AttendeeNameOrder.LastName.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$content$entities$EventSettings$Settings$AttendeeNameOrder = nameOrder;
        int[] viewOptions = new int[CatalogItem.ViewOptions.values().length];
        try {
            viewOptions[CatalogItem.ViewOptions.ImageOnly.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            viewOptions[CatalogItem.ViewOptions.TextAndImage.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            viewOptions[CatalogItem.ViewOptions.TextOnly.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$mobile$entities$CatalogItem$ViewOptions = viewOptions;
    }
}
