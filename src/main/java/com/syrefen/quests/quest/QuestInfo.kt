/*
 * Holds one quest's id, mode and source, plus an optional title, size, track id and subtitle,
 * copied from a QuestKey by QuestStagesFactory.
 */
package com.syrefen.quests.quest

import android.util.Size
import com.syrefen.quests.QuestMode
import com.syrefen.quests.QuestSource

class QuestInfo(
    val questId: Long,
    val title: String?,
    val mode: QuestMode,
    val source: QuestSource,
    val size: Size?,
    val trackId: Long?,
    val subtitle: String?
)
