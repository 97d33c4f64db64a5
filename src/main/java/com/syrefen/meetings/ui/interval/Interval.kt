package com.syrefen.meetings.ui.interval

import java.util.Date

/**
 * Meeting interval [items] with an optional selected range from [selectedStart] to [selectedEnd].
 */
data class Interval(val items: List<Date>, val selectedStart: Date?, val selectedEnd: Date?)
