package com.syrefen.ui.session.questions

/** The questions are loading (SessionQuestionsView.setState). */
object ChatItem : QuestionsItem

/** The session has no questions yet. */
object IconItem : QuestionsItem

/** The questions could not be loaded. */
data class ApiData(val error: Throwable) : QuestionsItem
