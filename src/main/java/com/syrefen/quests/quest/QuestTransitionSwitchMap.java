/*
 * Maps the transitions ViewInfo, TakePoll and TakeTest to cases 1, 2 and 3 by ordinal, leaving 0
 * for any other constant. A NoSuchFieldError for a missing constant is caught, so class loading
 * still succeeds.
 */
package com.syrefen.quests.quest;

import com.syrefen.api.mobile.entities.Quest;

public abstract class QuestTransitionSwitchMap {
    public static final int[] $SwitchMap$com$syrefen$api$mobile$entities$Quest$Stage$Transition;

    static {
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
    }
}
