package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.DateSerializer
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Attendee data.
 *
 * @property attendeeId Attendee's ID.
 * @property deleted `True` if the attendee is deleted, `False` otherwise.
 * @property updatedAt Date of the attendee's data update.
 * @property fields Attendee's fields.
 * @property groups IDs of groups that the attendee belongs to.
 */
@Serializable
data class AttendeeData(
    val attendeeId: Long,
    val deleted: Boolean = false,
    @Serializable(DateSerializer::class)
    val updatedAt: Date = Date(0L),
    val fields: List<@Serializable(with = AttendeeField.ValueSerializer::class) AttendeeField.Value> = emptyList(),
    val groups: List<Long> = emptyList()
)
