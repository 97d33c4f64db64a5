package com.google.android.gms.internal.mlkit_vision_barcode

import com.kizitonwose.calendar.core.yearMonth
import java.time.LocalDate
import java.time.YearMonth

/** Shrunk name of the calendar library's date extensions (com.kizitonwose.calendar.core). */
object d5_2 {

    /** LocalDate.yearMonth: the month of [date]. */
    @JvmStatic
    fun b(date: LocalDate): YearMonth = date.yearMonth
}
