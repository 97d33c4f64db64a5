package com.syrefen.quests.quest

/**
 * The quest page is loading.
 */
internal object LoadingState : QuestState

/**
 * The quest needs a signed-in attendee (no local profile, or the server answered 401).
 */
internal object EmptyState : QuestState

/**
 * The server refused the quest for now (400).
 */
internal object ProgressState : QuestState

/**
 * The last stage of a quest with a final screen was completed: the page shows the final screen
 * (the event the view opens QuestComplete with).
 */
internal typealias QuestFinished = QuestDetails

/**
 * A notice of the quest page shown as a dialog; the button runs action, if any.
 */
internal class QuestAlert(
    val title: String,
    val message: String,
    val button: String,
    val action: (() -> Unit)? = null
) : QuestListItem
