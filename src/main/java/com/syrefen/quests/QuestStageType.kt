package com.syrefen.quests

/**
 * Kind of stage whose complete button was tapped.
 */
enum class QuestStageType {
    INFO,
    POLL,
    TEST
}
