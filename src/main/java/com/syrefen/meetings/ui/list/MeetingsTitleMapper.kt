/*
 * Turns each collected MeetingItem list into MeetingsData and emits it upstream. Non-empty input
 * is sorted by status and then by latest start first. A trailing MeetingListItem row is added, and
 * each status header gets one text layout, keyed by the row position where that status begins.
 * Empty input is passed on as it is, with no trailer row and no headers.
 */
package com.syrefen.meetings.ui.list

import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.google.android.gms.internal.mlkit_vision_barcode.b0_2
import com.minyushov.adapter.f_2
import dimensions.availableWidth
import kotlinx.coroutines.flow.FlowCollector

class MeetingsTitleMapper(
  private val upstream: FlowCollector<MeetingsData>,
  private val model: MeetingsModel
) : FlowCollector<List<MeetingItem>> {

  override suspend fun emit(value: List<MeetingItem>) {
    val data = if (value.isEmpty()) {
      MeetingsData(value, emptyMap())
    } else with(model) {
      val items: List<f_2> = value.sortedWith(
        compareBy<MeetingItem> { it.status }.thenByDescending { it.start }
      ) + listOf(MeetingListItem)

      val statusPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG).apply {
        typeface = Typeface.create(context.getString(2131952119), Typeface.NORMAL)
        textSize = TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP,
          14f,
          Resources.getSystem().displayMetrics
        )
        color = ContextCompat.getColor(context, 2131099740)
      }
      val maxWidth = availableWidth(context, context.resources.getDimensionPixelOffset(2131165286))

      // Status header layouts keyed by the position of the first meeting with each status
      val layouts = items.mapIndexedNotNull { index, item ->
        val pair = when (item) {
          is MeetingItem -> index to item.status
          else -> null
        }
        pair
      }.distinctBy {
        // Example: status ordinals 1, 0, 1 with starts 10, 5, 20 sort to (0,5), (1,20), (1,10),
        // then the trailer. Headers go at positions 0 and 1, because distinctBy keeps the first
        // row of each status and the trailer maps to null.
        it.second
      }.associate {
        val (position, status) = it
        val text = context.getString(
          when (status.ordinal) {
            0 -> 2131952329
            1 -> 2131952327
            2 -> 2131952330
            3 -> 2131952326
            4 -> 2131952328
            else -> throw NoWhenBranchMatchedException()
          }
        )
        position to b0_2.a(text, statusPaint, maxWidth, null, false, TextUtils.TruncateAt.END, maxWidth, 1, 998)
      }

      MeetingsData(items, layouts)
    }
    upstream.emit(data)
  }
}
