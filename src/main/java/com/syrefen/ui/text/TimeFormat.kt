/*
 * Formats and parses times with one of two SimpleDateFormat patterns, re-reading the system
 * 24-hour setting on every call so a settings change applies without a new instance. The 12-hour
 * pattern comes from the caller's resource in the US locale, the 24-hour one from a fixed resource
 * in the default locale, and setTimeZone updates both.
 */
package com.syrefen.ui.text

import com.syrefen.R
import android.content.Context
import java.text.DateFormat
import java.text.FieldPosition
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A format that formats a time according to the system-wide settings.
 */
class TimeFormat(
	private val context: Context,
	formatRes: Int,
) : DateFormat() {

	private val format12: DateFormat
	private val format24: DateFormat

	init {
		// DateFormat's no-arg constructor leaves the inherited calendar null, and getTimeZone
		// reads it.
		calendar = Calendar.getInstance()
		format12 = SimpleDateFormat(context.getString(formatRes), Locale.US)
		format24 = SimpleDateFormat(
			context.getString(R.string.syrefen_format_time24),
			Locale.getDefault(),
		)
	}

	final override fun format(
		date: Date,
		toAppendTo: StringBuffer,
		fieldPosition: FieldPosition,
	): StringBuffer {
		val format = if (android.text.format.DateFormat.is24HourFormat(context)) format24 else format12
		return format.format(date, toAppendTo, fieldPosition)
	}

	final override fun parse(source: String, pos: ParsePosition): Date? {
		val format = if (android.text.format.DateFormat.is24HourFormat(context)) format24 else format12
		return format.parse(source, pos)
	}

	final override fun setTimeZone(zone: TimeZone) {
		format12.timeZone = zone
		format24.timeZone = zone
	}
}
