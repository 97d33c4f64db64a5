/*
 * Precomputes, once per item list, what the endless schedule draws beside its rows: styled day
 * header layouts, month label layouts and strings, and maps from a day to its first row. Every map
 * is keyed by an index into items, or points at one, so the list must not change after
 * construction. The init block then picks the row and offset to scroll to at start, and uses a
 * saved position only when it was saved today.
 */
package com.syrefen.ui.schedule.endless.sessions

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.TypedValue
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.syrefen.Theme
import com.syrefen.startOfDay
import com.syrefen.threadCalendar
import com.google.android.gms.internal.mlkit_common.j
import com.google.android.gms.internal.mlkit_vision_barcode.b0_2
import com.google.android.gms.internal.mlkit_vision_barcode.v5_2
import model.IconItem
import model.ScheduleItem
import util.WidthUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Layout cache of the endless schedule content.
 */
class EndlessScheduleLayoutCache(
  val context: Context,
  val theme: Theme,
  val items: ArrayList<ScheduleItem>,
  position: SchedulePosition,
) {
  /** Layout cache of header texts. */
  val headerLayouts: LinkedHashMap<Int, StaticLayout> = run {
    val headerStyles = ScheduleStyles(context, theme)

    // There is one entry per calendar day, keyed by the index of that day's first item, and the
    // LinkedHashMap keeps the days in order. For example, items dated Mon, Mon, Tue give keys 0
    // and 2.
    items
      .mapIndexed { i, it -> i to it.date.startOfDay() }
      .distinctBy { it.second }
      .associateTo(LinkedHashMap()) { (i, date) ->
        i to buildSpannedString {
          val dayString = headerStyles.dateFormat.format(date).uppercase(Locale.getDefault())

          inSpans(
            headerStyles.colorSpan,
            headerStyles.boldSpan,
          ) {
            append(dayString)
          }

          append(System.lineSeparator())

          inSpans(headerStyles.sizeSpan) {
            // Only today's time line is wrapped in the circle span.
            if (DateUtils.isToday(date.time)) {
              inSpans(headerStyles.circleSpan) {
                append(headerStyles.timeFormat.format(date))
              }
            } else {
              append(headerStyles.timeFormat.format(date))
            }
          }
        }.run {
          b0_2.a(this, headerStyles.textPaint, headerStyles.verticalPadding, Layout.Alignment.ALIGN_CENTER, includePad = true)
        }
      }
  }

  /** Layouts of month labels, keyed by the index of the first item of each month after the first one. */
  val dayLabelLayouts: LinkedHashMap<Int, StaticLayout> = run {
    // Because the format's time zone is GMT, labels do not shift with the device time zone.
    val format = SimpleDateFormat(context.getString(2131951937), Locale.getDefault()).apply {
      timeZone = TimeZone.getTimeZone("GMT")
    }

    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG).apply {
      typeface = Typeface.create(context.getString(2131952120), Typeface.BOLD)
      textSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        15f,
        Resources.getSystem().displayMetrics
      )

      color = v5_2.a(context, theme)
    }

    val width = WidthUtils.fromOffset(context, context.resources.getDimensionPixelOffset(2131165286))

    // This keeps the first item of each distinct MONTH value. drop(1) then removes the opening
    // month, so that month gets no layout here, while monthLabels below does include it.
    items
      .mapIndexed { i, it -> i to it.date }
      .distinctBy { (threadCalendar.get() as Calendar).apply { time = it.second }.get(Calendar.MONTH) }
      .drop(1)
      .associateTo(LinkedHashMap()) { (i, date) ->
        var dayString = format.format(date)

        // Empty output is skipped so dayString[0] cannot throw, and only the first character is
        // rewritten.
        if (dayString.isNotEmpty()) {
          dayString = j.f(dayString[0], Locale.getDefault()).toString() + dayString.substring(1)
        }

        i to b0_2.a(dayString, textPaint, width, maxLines = 1, ellipsize = TextUtils.TruncateAt.END, ellipsizedWidth = width)
      }
  }

  /** Month labels keyed by the index of the first item of each month. */
  val monthLabels = LinkedHashMap<Int, String>()

  /**
   * This must be declared before init, which reads it. Property initializers run in source order,
   * so placing it below init would leave it null there.
   */
  val dateFormat = SimpleDateFormat(context.getString(2131951937), Locale.getDefault()).apply {
    timeZone = TimeZone.getTimeZone("GMT")
  }

  /** Position to scroll to. */
  val initialPosition: Int

  /** Offset of the position to scroll to. */
  val initialOffset: Int

  /** Header item indexes in the list of schedule items. */
  val headerIndexes = items
    .mapIndexedNotNull { i, it ->
      when (it) {
        is IconItem -> it.date.startOfDay() to i
        else -> null
      }
    }
    .distinctBy { (date, _) -> date }
    .toMap()

  /** Day item indexes in the list of schedule items. */
  val dayIndexes = items
    .mapIndexed { i, it -> it.date.startOfDay() to i }
    .distinctBy { (date, _) -> date }
    .toMap()

  /**
   * The saved row is restored only when its index is not -1, lies within items, and was saved
   * today. Otherwise the list starts at the first IconItem dated today or later, or at 0 when
   * there is none. For example, IconItems at 0 (yesterday) and 5 (today) give position 5 with
   * offset 0.
   */
  init {
    val savedItem = position.position
      .takeIf { it != -1 && it < items.size }
      ?.takeIf { DateUtils.isToday(Date(position.time).time) }

    when {
      savedItem != null -> {
        initialOffset = position.offset
        initialPosition = savedItem
      }
      else -> {
        initialOffset = 0
        initialPosition = Date().startOfDay().let { startOfDay ->
          items
            .indexOfFirst { it is IconItem && it.date >= startOfDay }
            .let { if (it < 0) 0 else it }
        }
      }
    }

    // Build month labels for sticky section/calendar label
    items
      .mapIndexed { i, it -> i to it.date }
      .distinctBy { (threadCalendar.get() as Calendar).apply { time = it.second }.get(Calendar.MONTH) }
      .forEach { (i, date) ->
        var dayMonthString = dateFormat.format(date)
        // This is the same first-character rewrite as in the month layouts, but it covers every
        // month, including the first.
        if (dayMonthString.isNotEmpty()) {
          dayMonthString = j.f(dayMonthString[0], Locale.getDefault()).toString() + dayMonthString.substring(1)
        }
        monthLabels[i] = dayMonthString
      }
  }
}
