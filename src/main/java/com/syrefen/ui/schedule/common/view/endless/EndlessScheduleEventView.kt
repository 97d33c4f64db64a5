/*
 * Binds a schedule event item into a row: onFinishInflate collects four child views into an
 * EndlessScheduleEventBinding, and setItem then writes the item's company name, name, favourite
 * state and tag icon into them. The binding is lateinit and is assigned only when every child is
 * found, so onFinishInflate must finish before setItem or setFavoriteAction runs. The favourite
 * button gets the item and its action separately.
 */
package com.syrefen.ui.schedule.common.view.endless

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrefen.ui.schedule.common.view.SessionFavoriteButton
import com.google.android.gms.internal.mlkit_vision_barcode.H5
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import databinding.EndlessScheduleEventBinding
import app.headers.FavoriteActionView
import app.headers.ScheduleItemView
import model.ScheduleEventItem
import model.ScheduleItem

class EndlessScheduleEventView(context: Context, attrs: AttributeSet?) :
  ConstraintLayout(context, attrs, 0), ScheduleItemView, FavoriteActionView {
  private lateinit var binding: EndlessScheduleEventBinding

  override fun onFinishInflate() {
    super.onFinishInflate()
    // Tracks the view id that is looked up, so a missing view can be reported by name.
    var id = 2131363513
    // Each result is cast to a nullable type. The first null skips the remaining lookups, and id
    // still holds that lookup's id, so the throw below names exactly the missing child.
    val favoriteButton = a5_2.a(2131363513, this) as SessionFavoriteButton?
    if (favoriteButton != null) {
      id = 2131363754
      val tagIndicator = a5_2.a(2131363754, this) as ImageView?
      if (tagIndicator != null) {
        id = 2131366224
        val speakersView = a5_2.a(2131366224, this) as TextView?
        if (speakersView != null) {
          id = 2131366422
          val nameView = a5_2.a(2131366422, this) as TextView?
          if (nameView != null) {
            // Reached only when all four lookups returned non-null views, and this is the only
            // place binding is assigned.
            binding = EndlessScheduleEventBinding(this, favoriteButton, tagIndicator, speakersView, nameView, 0)
            return
          }
        }
      }
    }
    val resourceName = resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun setItem(item: ScheduleItem) {
    // The cast selects the ScheduleEventItem overload below rather than recursing, and any other
    // ScheduleItem subtype throws ClassCastException here.
    setItem(item as ScheduleEventItem)
  }

  fun setItem(item: ScheduleEventItem) {
    (binding.scheduleItemEventSpeakers as TextView).text = item.companyName
    (binding.scheduleItemEventFavoriteBtn as SessionFavoriteButton).item = item
    (binding.scheduleItemEventName as TextView).text = item.name
    // The result of H5.b is used as an image resource unless it equals -1. In that case the
    // indicator is set to GONE, so it is removed from the layout rather than left blank.
    val iconId = H5.b(-1, item.tagType)
    if (iconId != -1) {
      (binding.scheduleItemEventTagIndicator as ImageView).visibility = View.VISIBLE
      (binding.scheduleItemEventTagIndicator as ImageView).setImageResource(iconId)
    } else {
      (binding.scheduleItemEventTagIndicator as ImageView).visibility = View.GONE
    }
  }

  override fun setFavoriteAction(favoriteAction: Function2<Any?, Any?, Unit>?) {
    (binding.scheduleItemEventFavoriteBtn as SessionFavoriteButton).action = favoriteAction
  }
}
