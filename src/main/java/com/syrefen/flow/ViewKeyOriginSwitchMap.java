/*
 * Holds an int table, filled once at class load, that maps ViewKey.Origin ordinals to switch case
 * numbers: slot 1 gives 1, slot 0 gives 2, other slots stay 0.
 */
package com.syrefen.flow;

/**
 * Ordinal mappings used by switch statements.
 */
public abstract class ViewKeyOriginSwitchMap {
    public static final int[] $SwitchMap$com$syrefen$flow$ViewKey$Origin;

    static {
        int[] originMap = new int[ViewKey.Origin.values().length];
        try {
            ViewKey.Origin origin = ViewKey.Origin.LEFT;
            originMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ViewKey.Origin origin = ViewKey.Origin.LEFT;
            originMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$flow$ViewKey$Origin = originMap;
    }
}
