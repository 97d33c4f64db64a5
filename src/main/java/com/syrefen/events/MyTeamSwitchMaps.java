/*
 * A table from MyTeam style ordinal to switch-case number, built once when the class loads.
 */
package com.syrefen.events;

import com.syrefen.api.content.entities.EventComponent;

public abstract class MyTeamSwitchMaps {
    public static final int[] $SwitchMap$com$syrefen$api$content$entities$EventComponent$MyTeam$Style;

    static {
        int[] styles = new int[EventComponent.MyTeam.Style.values().length];
        try {
            // Only Card maps to 1. Every other style stays 0, and if Card is missing at run time
            // the whole table stays zeros.
            styles[EventComponent.MyTeam.Style.Card.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$content$entities$EventComponent$MyTeam$Style = styles;
    }
}
