/*
 * Holds a quest's name, title and text; QuestView's event collector turns it into a QuestComplete.
 */
package com.syrefen.quests.quest

class QuestDetails(
    val questName: String,
    val title: String,
    val text: String
) : QuestListItem
