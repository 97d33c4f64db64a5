package com.google.android.gms.internal.mlkit_vision_barcode

import com.syrefen.meetings.ui.DateRangeFilter

/**
 * A day's meeting intervals in order of their start, with overlapping or touching ranges joined:
 * 09:00-11:00 and 10:00-12:00 become 09:00-12:00.
 */
fun normalizeIntervals(intervals: List<DateRangeFilter>): List<DateRangeFilter> {
    val result = ArrayList<DateRangeFilter>()
    for (interval in intervals.sortedBy { it.startInterval }) {
        val last = result.lastOrNull()
        if (last != null && !interval.startInterval.after(last.endInterval)) {
            if (interval.endInterval.after(last.endInterval)) {
                result[result.lastIndex] = DateRangeFilter(last.startInterval, interval.endInterval)
            }
        } else {
            result.add(interval)
        }
    }
    return result
}
