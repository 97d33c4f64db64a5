/*
 * Holds a quest, its status and an optional course mode together.
 */
package com.syrefen.quests.quest

import com.syrefen.api.mobile.entities.CourseMode
import com.syrefen.api.mobile.entities.Quest

internal data class QuestData(
    val quest: Quest,
    val status: Quest.Status,
    val courseMode: CourseMode?,
)
