package auth

/**
 * The sign-in state of an event: [id] is the event, [userId] the profile signed in or out.
 */
sealed class ConnectionState {
    abstract val id: Long
    abstract val userId: Long
}

/** A profile signed in to the event. */
data class Connected(override val id: Long, override val userId: Long) : ConnectionState()

/** The profile signed out of the event. */
data class Disconnected(override val id: Long, override val userId: Long) : ConnectionState()
