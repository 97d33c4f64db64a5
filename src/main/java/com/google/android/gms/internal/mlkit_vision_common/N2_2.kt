package com.google.android.gms.internal.mlkit_vision_common

import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/** Shrunk name of the app's date conversions (java.time). */
object N2_2 {

    /** The local date of [date] in the device's time zone. */
    @JvmStatic
    fun a(date: Date): LocalDate = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
}
