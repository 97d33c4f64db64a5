package com.syrefen.quests.quest;

/**
 * A QuestState holding one Throwable, fixed at construction.
 */
public final class QuestLoadError implements QuestState {
    public final Throwable error;

    public QuestLoadError(Throwable error) {
        this.error = error;
    }
}
