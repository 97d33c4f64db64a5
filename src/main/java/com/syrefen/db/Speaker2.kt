package com.syrefen.db

/**
 * A speaker of a session as its Info tab lists them: name, company and position, photo, and
 * whether the speaker has signed in to the app.
 */
data class Speaker2(
    val id: Long,
    val firstName: String?,
    val lastName: String?,
    val company: String?,
    val position: String?,
    val photo: String?,
    val authorized: Boolean,
)
