package app.util

/**
 * The name and thumbnail columns of one attendee_details row.
 */
data class AttendeeRecord(
    val firstName: String?,
    val lastName: String?,
    val thumbnail: String?,
)
