package com.syrefen.profile.data

/**
 * A row of the `profiles` table: the signed-in user's profile in one event.
 */
data class Profile2(
    val id: Long,
    val externalId: Long,
    val eventId: Long,
    val personalInfo: String?,
    val personalInfoRichText: String?,
    val groups: List<Long>,
    val chatPassword: String?,
    val isOrganizer: Boolean,
    /** The server gives the app a profile only once it passed premoderation (else the sign-in is refused): so it is confirmed. */
    val confirmed: Boolean = true,
    /** A code of the profile; the profiles table holds none. */
    val code: String? = null,
)
