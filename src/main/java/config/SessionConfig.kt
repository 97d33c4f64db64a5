package config

/**
 * The chat session of one event: the signed-in attendee logs in under their id, with [key] or,
 * without one, the MD5 of that id; the chat user id is the attendee id.
 */
class SessionConfig(val eventId: Long, val attendeeId: Long, val key: String?) {
    val userId: Long
        get() = attendeeId
}
