/*
 * Maps a catalog booking status to the string and the resource id used for its badge, and gives
 * null for both when the status is Unknown.
 */
package com.syrefen.catalogs.catalog.module

import com.syrefen.R
import com.syrefen.api.mobile.entities.CatalogBooking

internal object BookingStatusMapper {

    /**
     * There is no else branch, so a new status constant makes this and bookingIconRes fail to
     * compile until it is mapped.
     */
    fun bookingTextRes(status: CatalogBooking.Status): Int? =
        when (status) {
            CatalogBooking.Status.CanRegister -> R.string.catalog_badge_register
            CatalogBooking.Status.CanRegisterWaitList -> R.string.catalog_badge_register_wait_list
            CatalogBooking.Status.Registered -> R.string.catalog_badge_registered
            CatalogBooking.Status.RegisteredWaitList -> R.string.catalog_badge_registered_wait_list
            CatalogBooking.Status.CannotRegister -> R.string.catalog_badge_can_not_register
            CatalogBooking.Status.BookingTypeUsersLimitExceeded ->
                R.string.catalog_badge_booking_type_users_limit_exceeded
            CatalogBooking.Status.Unknown -> null
        }

    // Returns a color resource id for the badge
    fun bookingIconRes(status: CatalogBooking.Status): Int? =
        when (status) {
            CatalogBooking.Status.CanRegister -> 2131099845
            CatalogBooking.Status.CanRegisterWaitList -> 2131099847

            // Registered, registered to the wait list and unable to register share one resource
            // id, while each still gets its own text.
            CatalogBooking.Status.Registered,
            CatalogBooking.Status.RegisteredWaitList,
            CatalogBooking.Status.CannotRegister -> 2131099692

            CatalogBooking.Status.BookingTypeUsersLimitExceeded -> 2131100524
            CatalogBooking.Status.Unknown -> null
        }
}
