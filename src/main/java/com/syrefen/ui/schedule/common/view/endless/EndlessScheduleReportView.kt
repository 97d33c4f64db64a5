/*
 * Binds a report-type schedule item into a frame layout with a favourite button, a speakers view
 * and three text views. onFinishInflate resolves all five children in order and only then assigns
 * the lateinit ItemAttachmentBinding; otherwise it throws with the missing view's resource name.
 * setItem spreads the item over the binding's numbered views, while setFavoriteAction gives the
 * button its action independently of the item.
 */
package com.syrefen.ui.schedule.common.view.endless

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syrefen.ui.schedule.common.view.SessionFavoriteButton
import com.syrefen.ui.schedule.common.view.SessionReportSpeakersView
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import app.headers.FavoriteActionView
import app.headers.ScheduleItemView
import layoutbinding.ItemAttachmentBinding
import model.ScheduleItem
import model.ScheduleReportItem

class EndlessScheduleReportView(context: Context, attrs: AttributeSet?) :
  FrameLayout(context, attrs, 0), ScheduleItemView, FavoriteActionView {
  private lateinit var binding: ItemAttachmentBinding

  override fun onFinishInflate() {
    super.onFinishInflate()
    // Tracks the view id that is looked up, so a missing view can be reported by name.
    var id = 2131363513
    // The lookups run in a fixed nested order. The first null stops the chain, and id keeps that
    // lookup's id for the error message.
    val favoriteButton = a5_2.a(2131363513, this) as SessionFavoriteButton?
    if (favoriteButton != null) {
      id = 2131366110
      val speakersView = a5_2.a(2131366110, this) as SessionReportSpeakersView?
      if (speakersView != null) {
        id = 2131366224
        val organizationView = a5_2.a(2131366224, this) as TextView?
        if (organizationView != null) {
          id = 2131366294
          val topicView = a5_2.a(2131366294, this) as TextView?
          if (topicView != null) {
            id = 2131366422
            val nameView = a5_2.a(2131366422, this) as TextView?
            if (nameView != null) {
              // This is the only success path, and returning here skips the throw below.
              binding = ItemAttachmentBinding(this, favoriteButton, speakersView, organizationView, topicView, nameView, 2)
              return
            }
          }
        }
      }
    }
    val resourceName = resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun setItem(item: ScheduleItem) {
    // The cast selects the ScheduleReportItem overload, and other subtypes throw
    // ClassCastException.
    setItem(item as ScheduleReportItem)
  }

  fun setItem(item: ScheduleReportItem) {
    (binding.fifthView as TextView).text = item.name
    (binding.fourthView as TextView).apply {
      // An empty challenge hides the view with GONE so it takes no space, while any non-empty one,
      // even a single character, shows it. The text is assigned in both cases.
      visibility = if (item.challenge.isNotEmpty()) View.VISIBLE else View.GONE
      text = item.challenge
    }
    (binding.secondView as SessionReportSpeakersView).setSpeakers(item.speakers)
    (binding.firstView as SessionFavoriteButton).item = item
    (binding.thirdView as TextView).text = item.organization
  }

  /**
   * The action, null included, is stored directly on the favourite button. This needs only
   * onFinishInflate to have run, not setItem.
   */
  override fun setFavoriteAction(favoriteAction: Function2<Any?, Any?, Unit>?) {
    (binding.firstView as SessionFavoriteButton).action = favoriteAction
  }
}
