package scope

import flow.o_2

/**
 * What the tabs of one session's screen are built from: the screen's Flow context and the event
 * the session belongs to.
 */
class SessionScope(
    val context: o_2,
    val eventId: Long,
    @Suppress("UNUSED_PARAMETER") kind: Int,
)
