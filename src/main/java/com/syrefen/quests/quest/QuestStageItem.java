package com.syrefen.quests.quest;

import kotlin.jvm.functions.Function0;

/**
 * List item with title, subtitle and link strings. onClick is final and initialized to null, so it
 * is always null.
 */
public final class QuestStageItem implements QuestListItem {
    public final CharSequence title;
    public final String subtitle;
    public final String link;
    public final Function0 onClick = null;

    public QuestStageItem(String title, String subtitle, String link) {
        this.title = title;
        this.subtitle = subtitle;
        this.link = link;
    }
}
