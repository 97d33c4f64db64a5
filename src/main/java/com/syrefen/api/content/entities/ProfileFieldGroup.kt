package com.syrefen.api.content.entities

import kotlinx.serialization.Serializable

/**
 * A group of [profile fields][ProfileField].
 *
 * @property [id] The identifier of this group.
 * @property [title] The title of the group.
 * @property [icon] The optional icon of the group (can be null).
 * @property [fields] The [profile fields][ProfileField] of this group.
 */
@Serializable
data class ProfileFieldGroup(
    val id: String,
    val title: String,
    val icon: String? = null,
    val fields: List<ProfileField> = emptyList()
)
