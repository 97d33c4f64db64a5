package com.syrefen.data

import androidx.room.Entity

/**
 * The number of questions asked in one session of an event.
 */
@Entity(tableName = "questions_count", primaryKeys = ["eventId", "sessionId"])
data class QuestionCountEntity(
    val eventId: Long,
    val sessionId: Long,
    val count: Long,
)
