/*
 * Builds a table that maps each booking status ordinal to a case number from 1 to 7, in the order
 * the statuses are listed. The array has one slot per status constant. Any slot that is never
 * assigned stays 0. For example, if Registered had ordinal 2, then statuses[2] would be 3.
 */
package com.syrefen.catalogs.catalog.module;

import com.syrefen.api.mobile.entities.CatalogBooking;

public abstract class CatalogBookingStatusSwitchMap {
    public static final int[] $SwitchMap$com$syrefen$api$mobile$entities$CatalogBooking$Status;

    static {
        int[] statuses = new int[CatalogBooking.Status.values().length];
        // If a constant is absent from the enum at run time, NoSuchFieldError is swallowed. Its
        // slot stays 0 instead of failing the class's static initialisation.
        try {
            statuses[CatalogBooking.Status.CanRegister.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[CatalogBooking.Status.CanRegisterWaitList.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[CatalogBooking.Status.Registered.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[CatalogBooking.Status.RegisteredWaitList.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[CatalogBooking.Status.CannotRegister.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[CatalogBooking.Status.BookingTypeUsersLimitExceeded.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            statuses[CatalogBooking.Status.Unknown.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrefen$api$mobile$entities$CatalogBooking$Status = statuses;
    }
}
