/*
 * Holds one tag row linked to a session; toString labels it ScheduleTag.
 */
package com.syrefen.db

data class TagRecord(
    val name: String,
    val color: Int,
    val visibility: TagVisibility,
    val sessionId: Long
) {
    override fun toString(): String =
        "ScheduleTag(name=$name, color=$color, visibility=$visibility, sessionId=$sessionId)"
}
