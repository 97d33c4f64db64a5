package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

/**
 * Attendee.
 *
 * @property id Attendee ID.
 * @property eventId Event ID.
 * @property locale Attendee's locale.
 * @property firstName Attendee's first name.
 * @property lastName Attendee's last name.
 * @property company Attendee's company.
 * @property position Attendee's position.
 * @property thumbnail URL to attendee's thumbnail image.
 * @property image URL to attendee's image.
 * @property originalImage URL to attendee's original image.
 * @property refused `True` if the attendee access is refused, `False` otherwise.
 * @property hidden `True` if the attendee publishing is hidden, `False` otherwise.
 * @property authorized `True` if the data is authorized, `False` otherwise.
 * @property organizer `True` if the attendee is an organizer, `False` otherwise.
 * @property fields Attendee's fields.
 * @property role Attendee's role.
 */
@Serializable
data class Attendee(
    val id: Long,
    val eventId: Long,
    val locale: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val company: String? = null,
    val position: String? = null,
    val thumbnail: String? = null,
    val image: String? = null,
    val originalImage: String? = null,
    val refused: Boolean = false,
    val hidden: Boolean = false,
    val authorized: Boolean = false,
    val organizer: Boolean = false,
    val fields: List<@Serializable(with = AttendeeField.ValueSerializer::class) AttendeeField.Value> = emptyList(),
    val role: Role = Role.Attendee
) {

    /**
     * Attendee's role.
     */
    @Serializable
    enum class Role {
        /**
         * Attendee.
         */
        Attendee,

        /**
         * Speaker.
         */
        Speaker
    }
}
