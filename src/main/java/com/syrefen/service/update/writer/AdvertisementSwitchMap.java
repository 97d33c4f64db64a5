/*
 * Holds two case-number tables for switches over advertisement enums, indexed by constant ordinal.
 * For the action, DoNothing gives 1 and OpenUrl gives 2. For the background style, Gradient gives
 * 1 and Image gives 2. Any other constant reads 0.
 */
package com.syrefen.service.update.writer;

import com.syrefen.api.content.entities.Schedule;

public abstract class AdvertisementSwitchMap {
    public static final int[] $SwitchMap$com$syrefen$api$content$entities$Schedule$Advertisement$Action;
    public static final int[] $SwitchMap$com$syrefen$api$content$entities$Schedule$Advertisement$BackgroundStyle;

    static {
        // Each array is sized to its enum's constant count, so every ordinal is a valid index; for
        // example, an enum with three constants yields slots 0 to 2, and one of them stays 0.
        int[] actions = new int[Schedule.Advertisement.Action.values().length];
        try {
            actions[Schedule.Advertisement.Action.DoNothing.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            actions[Schedule.Advertisement.Action.OpenUrl.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$content$entities$Schedule$Advertisement$Action = actions;
        int[] backgroundStyles = new int[Schedule.Advertisement.BackgroundStyle.values().length];
        try {
            backgroundStyles[Schedule.Advertisement.BackgroundStyle.Gradient.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            backgroundStyles[Schedule.Advertisement.BackgroundStyle.Image.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$content$entities$Schedule$Advertisement$BackgroundStyle = backgroundStyles;
    }
}
