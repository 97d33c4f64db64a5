package com.syrefen.quests.quest;

/**
 * Empty marker interface with no members for implementers.
 */
public interface QuestEvent {
}
