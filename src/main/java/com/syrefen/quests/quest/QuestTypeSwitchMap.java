package com.syrefen.quests.quest;

import com.syrefen.api.mobile.entities.Quest;

/**
 * Maps the stage types Common, Scorm, Task and Unknown to cases 1 through 4 by ordinal, and any
 * unlisted constant keeps 0. Each write catches NoSuchFieldError, so a constant absent at run time
 * leaves its slot empty instead of breaking class initialization.
 */
public abstract class QuestTypeSwitchMap {
    public static final int[] $SwitchMap$com$syrefen$api$mobile$entities$Quest$Stage$Type;

    static {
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
