package com.syrefen.quests

/**
 * Where a quest or course was opened from; analytics reports it as the "source" of course_opened.
 */
enum class QuestSource {
    MENU,
    MY,
    PUSH,
    TRACK,
    URN
}
