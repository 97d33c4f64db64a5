/*
 * Maps each collected date to a YearMonth and emits it downstream, one per date, so two dates in
 * one month emit that month twice.
 */
package com.syrefen.ui.schedule.endless.sessions.calendar

import com.google.android.gms.internal.mlkit_vision_barcode.d5_2
import com.google.android.gms.internal.mlkit_vision_common.N2_2
import java.time.YearMonth
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

internal class DateToYearMonthCollector(
    private val downstream: FlowCollector<YearMonth>
) : FlowCollector<Date> {

    override suspend fun emit(value: Date) {
        downstream.emit(d5_2.b(N2_2.a(value)))
    }
}
