package com.syrefen.chats.data

/**
 * A mention in a message's text, a row of `mentions`: the attendee (0 for "@all") and the range
 * the mention takes. [id] is given by the database on insert.
 */
data class SpanEntity(
    val messageId: String,
    val startPosition: Int,
    val attendeeName: String?,
    val attendeeId: Long,
    val endPosition: Int
) {
    var id: Long? = null
}
