package com.syrefen.meetings.ui

import java.util.Date

/**
 * One available range of a meeting day, from [startInterval] to [endInterval].
 */
data class DateRangeFilter(val startInterval: Date, val endInterval: Date)
