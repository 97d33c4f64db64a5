/*
 * Loaded quest state: onState shows the title in the toolbar and passes the items to the list's
 * shared itemState.
 */
package com.syrefen.quests.quest

class QuestLoaded(
    val title: String,
    val loading: Boolean,
    val items: List<Any>
) : QuestState
