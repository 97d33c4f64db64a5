/*
 * Maps Quest stage transition and type constants to small case numbers starting at 1. This keeps
 * switches on these enums independent of the constants' ordinals. Each table is sized by its
 * enum's current constant count and indexed by ordinal, and a slot left at 0 has no case. Every
 * write catches NoSuchFieldError, so a constant missing at run time is skipped instead of failing
 * class initialization.
 */
package com.syrefen.quests.common;

import com.syrefen.api.mobile.entities.Quest;

public abstract class QuestStageMaps {
    public static final int[] $SwitchMap$com$syrefen$api$mobile$entities$Quest$Stage$Transition;
    public static final int[] $SwitchMap$com$syrefen$api$mobile$entities$Quest$Stage$Type;

    static {
        // Example: whatever ordinal TakePoll has, that slot holds 2, so a switch on the table
        // value still reaches case 2 if constants are reordered.
        int[] transitionMap = new int[Quest.Stage.Transition.values().length];
        try {
            transitionMap[Quest.Stage.Transition.ViewInfo.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            transitionMap[Quest.Stage.Transition.TakePoll.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            transitionMap[Quest.Stage.Transition.TakeTest.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$mobile$entities$Quest$Stage$Transition = transitionMap;
        // Unknown gets case 4. Any type constant not listed keeps 0 and falls to a switch's
        // default branch.
        int[] typeMap = new int[Quest.Stage.Type.values().length];
        try {
            typeMap[Quest.Stage.Type.Common.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[Quest.Stage.Type.Scorm.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[Quest.Stage.Type.Task.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            typeMap[Quest.Stage.Type.Unknown.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$mobile$entities$Quest$Stage$Type = typeMap;
    }
}
