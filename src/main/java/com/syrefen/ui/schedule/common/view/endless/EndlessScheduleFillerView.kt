/*
 * Binds a filler item into a row: onFinishInflate looks up a tag indicator and a text view and
 * stores them in an m_2 binding, and setItem fills them from the item's tag type and name. setItem
 * depends on onFinishInflate having assigned the lateinit binding first.
 */
package com.syrefen.ui.schedule.common.view.endless

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.internal.mlkit_vision_barcode.H5
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.common.reflect.m_2
import app.headers.ScheduleItemView
import model.ScheduleFillerItem
import model.ScheduleItem

class EndlessScheduleFillerView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0), ScheduleItemView {
  private lateinit var binding: m_2

  override fun onFinishInflate() {
    super.onFinishInflate()
    // Tracks the view id that is looked up, so a missing view can be reported by name.
    var id = 2131363754
    // The text view is looked up only after the indicator is found. A null here leaves id on the
    // indicator's id for the error message.
    val tagIndicator = a5_2.a(2131363754, this) as ImageView?
    if (tagIndicator != null) {
      id = 2131366422
      val textView = a5_2.a(2131366422, this) as TextView?
      if (textView != null) {
        binding = m_2(this, tagIndicator, textView, 4)
        return
      }
    }
    val resourceName = resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun setItem(item: ScheduleItem) {
    setItem(item as ScheduleFillerItem)
  }

  fun setItem(item: ScheduleFillerItem) {
    // As in the event row, -1 hides the indicator with GONE, and any other value is set as its
    // image resource.
    val iconId = H5.b(-1, item.tagType)
    if (iconId != -1) {
      (binding.w as ImageView).visibility = View.VISIBLE
      (binding.w as ImageView).setImageResource(iconId)
    } else {
      (binding.w as ImageView).visibility = View.GONE
    }
    (binding.x as TextView).text = if (item.name.isEmpty()) item.name else "${item.name}\u200A"
  }
}
