package com.syrefen.quests.quest;

/**
 * Empty marker interface, implemented by QuestStageItem.
 */
public interface QuestListItem {
}
