package com.syrefen.profile.data

/**
 * A profile field with its value, as the profile screens show it.
 */
data class ProfileField2(
    val id: String,
    val type: String,
    val value: String,
    val hiddenByUser: Boolean,
    val isRequired: Boolean = false,
) {
    /** The field's key ("firstName", "email", a social network), the same as its id. */
    val key: String get() = id
}
