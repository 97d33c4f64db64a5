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
)
