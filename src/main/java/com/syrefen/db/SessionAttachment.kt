/*
 * Holds one attachment row tied to a session, event and locale, with size, mime and url optional.
 */
package com.syrefen.db

data class SessionAttachment(
    val serverId: Long,
    val eventId: Long,
    val locale: String,
    val sessionId: Long,
    val size: Long?,
    val title: String,
    val mime: String?,
    val url: String?,
    val isExternal: Boolean
)
