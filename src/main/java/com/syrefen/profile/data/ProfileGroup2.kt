package com.syrefen.profile.data

/**
 * A group of profile fields of an event, in the event's locale.
 */
data class ProfileGroup2(
    val id: String,
    val title: String,
    val icon: String?,
)
