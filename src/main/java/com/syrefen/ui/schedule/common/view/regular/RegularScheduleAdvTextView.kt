/*
 * Shows an advertising text item in a frame layout: an optional title, then either a single image
 * loaded with Picasso or a background chosen by the item's type. onFinishInflate must assign the
 * lateinit ItemAttachmentBinding from five children before setItem runs. setItem resets the
 * container background, sets up the title, and calls setBackground only when imgOnly is null or
 * empty. setBackground shows a gradient for ordinal 0 and an image through ImageViews.loadImage
 * for ordinal 1.
 */
package com.syrefen.ui.schedule.common.view.regular

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrefen.ui.widget.ImageViews
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.squareup.picasso.Picasso
import io.sentry.Z0_2
import app.headers.ScheduleItemView
import kotlin.NoWhenBranchMatchedException
import layoutbinding.ItemAttachmentBinding
import listeners.ImageLoadAction
import model.RegularScheduleAdvTextItem
import model.ScheduleItem

class RegularScheduleAdvTextView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0),
  ScheduleItemView {
  private lateinit var binding: ItemAttachmentBinding

  override fun onFinishInflate() {
    super.onFinishInflate()
    // Tracks the view id that is looked up, so a missing view can be reported by name.
    var id = 2131361968
    // The lookups form a chain. The first null stops it, and id keeps that lookup's id for the
    // error message.
    val titleView = a5_2.a(2131361968, this) as TextView?
    if (titleView != null) {
      id = 2131363054
      val container = a5_2.a(2131363054, this) as LinearLayout?
      if (container != null) {
        id = 2131363659
        val gradientBackgroundView = a5_2.a(2131363659, this) as ImageView?
        if (gradientBackgroundView != null) {
          id = 2131363790
          val backgroundView = a5_2.a(2131363790, this) as ImageView?
          if (backgroundView != null) {
            id = 2131364452
            val imgOnlyView = a5_2.a(2131364452, this) as ImageView?
            if (imgOnlyView != null) {
              binding = ItemAttachmentBinding(this, titleView, container, gradientBackgroundView, backgroundView, imgOnlyView, 3)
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
    setItem(item as RegularScheduleAdvTextItem)
  }

  /**
   * binding.secondView gets its background resource on every call because the gradient case of
   * setBackground sets it to null. Without this reset, a row rebound from a gradient item to
   * another item would keep no background.
   */
  fun setItem(item: RegularScheduleAdvTextItem) {
    (binding.secondView as LinearLayout).setBackgroundResource(2131232334)
    val text = item.text
    // The title shows only when isTitleVisible is true and the text is non-empty, so a visible
    // title with text "" is still hidden with GONE. A null titleColor leaves the current text
    // colour as it is.
    if (item.isTitleVisible && text.isNotEmpty()) {
      (binding.firstView as TextView).visibility = View.VISIBLE
      (binding.firstView as TextView).text = text
      item.titleColor?.let { (binding.firstView as TextView).setTextColor(it) }
    } else {
      (binding.firstView as TextView).visibility = View.GONE
    }

    // Also works if "imgOnly" is a zero-length string.
    val imgOnly = item.imgOnly
    // With imgOnly set, the single image is shown and setBackground is not called from setItem.
    if (!imgOnly.isNullOrEmpty()) {
      (binding.fifthView as ImageView).visibility = View.VISIBLE
      Picasso.get()
        .load(imgOnly)
        .into(binding.fifthView as ImageView, Z0_2(24, this, item))
    } else {
      (binding.fifthView as ImageView).visibility = View.GONE
      setBackground(item)
    }
  }

  /**
   * Layout is requested on binding.fourthView before a case is chosen, so it happens on both
   * paths.
   */
  private fun setBackground(item: RegularScheduleAdvTextItem) {
    (binding.fourthView as ImageView).requestLayout()
    // Ordinal 0 shows a colour gradient, ordinal 1 a loaded image.
    when (item.type.ordinal) {
      // Gradient case. binding.thirdView's drawable is replaced only when both colours are
      // non-null, and binding.secondView loses its background.
      0 -> {
        (binding.fourthView as ImageView).visibility = View.GONE
        (binding.thirdView as ImageView).visibility = View.VISIBLE
        val color1 = item.color1
        val color2 = item.color2
        if (color1 != null && color2 != null) {
          val gradient = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
            color1,
            color2
          ))
          (binding.thirdView as ImageView).setImageDrawable(gradient)
        }
        (binding.secondView as LinearLayout).background = null
      }
      // Image case. binding.thirdView is GONE and binding.fourthView is filled through
      // ImageViews.loadImage with two ImageLoadAction callbacks. Ordinals other than 0 and 1 throw
      // NoWhenBranchMatchedException.
      1 -> {
        (binding.thirdView as ImageView).visibility = View.GONE
        (binding.fourthView as ImageView).visibility = View.VISIBLE
        ImageViews.loadImage(binding.fourthView as ImageView, item.img, null, null, false, false, false, 0, 0, false,
          ImageLoadAction(this, 0), ImageLoadAction(this, 1), 2046)
      }
      else -> throw NoWhenBranchMatchedException()
    }
  }

  private companion object {
    private const val INVALID_SIZE = 0
  }
}
