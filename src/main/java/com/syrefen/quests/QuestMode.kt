package com.syrefen.quests

/**
 * Whether a quest screen shows a quest or a course; the name is kept in the screen key's parcel.
 */
enum class QuestMode {
    Quest,
    Course
}
