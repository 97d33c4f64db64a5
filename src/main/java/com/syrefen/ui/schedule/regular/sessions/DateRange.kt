/*
 * Holds a start and end Date as a DateRangeFilter value.
 */
package com.syrefen.ui.schedule.regular.sessions

import java.util.Date

data class DateRange (
    val startTime: Date,
    val endTime: Date
) : DateRangeFilter
