/*
 * Describes one booking as a serializable catalog item, adding its booking id, title, link and
 * registration status.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
data class CatalogBooking(
    override val id: Long,
    override val order: Int,
    val bookingId: Long,
    val title: String,
    val status: Status = Status.Unknown,
    val url: String
) : CatalogItem {
    @Serializable
    enum class Status {
        CanRegister,
        Registered,
        CannotRegister,
        CanRegisterWaitList,
        RegisteredWaitList,
        BookingTypeUsersLimitExceeded,
        /**
         * Default status, used when serialized input omits the status field.
         */
        Unknown
    }
}
