package com.syrefen.quests.common

import analytics.AnalyticsDispatcher
import android.os.Parcelable
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2
import kotlinx.parcelize.Parcelize
import quests.QuestData

/**
 * The quest a poll was opened from (a course's poll stage): the poll's keys keep it, and the final
 * screen's continue button goes on with it.
 */
@Parcelize
data class QuestHolder(val quest: Quest) : QuestData {

    @Parcelize
    data class Quest(
        val id: Long,
        val title: String,
        val type: String?,
        val description: String?,
        val points: Int,
        val token: String?,
    ) : Parcelable
}

/** The attendee went on with the quest from a poll's final screen. */
fun AnalyticsDispatcher.logQuestContinue(questId: Long, title: String, type: String?, description: String?, points: Int, token: String?) {
    listeners.forEach {
        it.track(
            a0_2.a("quest_id" to questId, "quest_name" to title, "quest_type" to type, "description" to description, "points" to points, "token" to token),
            "quest_continue_button_tapped"
        )
    }
}
