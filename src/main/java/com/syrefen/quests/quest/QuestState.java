package com.syrefen.quests.quest;

/**
 * Empty marker interface, implemented by QuestLoadError.
 */
public interface QuestState {
}
