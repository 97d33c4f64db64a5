/*
 * Turns the ten untyped column values passed to a TenArgumentMapper into an AttendeeItem. Each
 * value is cast to its expected type, and the name order set when the mapper was built is
 * attached.
 */
package com.syrefen.attendees.data;

import com.syrefen.ui.widget.AttendeeNameOrder;

import functions.TenArgumentMapper;

public final class AttendeeItemMapper implements TenArgumentMapper
{
    public final AttendeeNameOrder nameOrder;

    public AttendeeItemMapper(AttendeeNameOrder nameOrder)
    {
        this.nameOrder = nameOrder;
    }

    public final Object create(
            Object id,
            Object eventId,
            Object language,
            Object fname,
            Object lname,
            Object company,
            Object position,
            Object imageUrl,
            Object isAuth,
            Object isFavored
    )
    {
        // A value of the wrong type throws ClassCastException here, while a null value passes the
        // cast. The eleventh argument is always null, and nameOrder comes from this mapper rather
        // than from the row.
        return new AttendeeItem(
                (Long) id,
                (Long) eventId,
                (String) language,
                (String) fname,
                (String) lname,
                (String) company,
                (String) position,
                (String) imageUrl,
                (Boolean) isAuth,
                (Boolean) isFavored,
                null,
                nameOrder
        );
    }
}
