package com.syrefen.profile.data

/**
 * A row of the `profileFieldGroups` table as the content update writes it from the event's
 * profile model: the group's place in the model is its position.
 */
data class ProfileGroupEntity(
    val position: Int,
    val id: String,
    val locale: String,
    val title: String,
    val icon: String?,
    val eventId: Long,
)

/**
 * A row of the `profileFields` table as the content update writes it from the event's profile
 * model: its position is its place in its group.
 */
data class ProfileFieldEntity(
    val id: String,
    val eventId: Long,
    val locale: String,
    val groupId: String,
    val type: String,
    val label: String,
    val hint: String?,
    val canBeHidden: Boolean,
    val canBeHiddenHint: String?,
    val readOnly: Boolean,
    val searchable: Boolean,
    val position: Int,
)
