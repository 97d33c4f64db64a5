/*
 * Shows an advertising item either as a top-to-bottom colour gradient or as a remote image loaded
 * with Picasso, chosen by the ordinal of the item's type. onFinishInflate builds the m_2 binding
 * and a Runnable that requests layout on both image views. setItem first cancels pending work from
 * the previous item and clears both drawables. An image is loaded only at a positive width; before
 * layout, a layout-change listener is added instead.
 */
package com.syrefen.ui.schedule.common.view.regular

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import callbacks.ImageDrawCallback
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.common.reflect.m_2
import com.squareup.picasso.Picasso
import app.headers.ScheduleItemView
import kotlin.NoWhenBranchMatchedException
import listeners.ImageLayoutChangeListener
import model.RegularScheduleAdvImageItem
import model.ScheduleItem

class RegularScheduleAdvImageView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0),
  ScheduleItemView {
  /**
   * Assigned in onFinishInflate. setItem passes it to removeCallbacks, so calling setItem before
   * inflation finishes throws UninitializedPropertyAccessException.
   */
  private lateinit var layoutRequest: Runnable
  private val handler = Handler(Looper.getMainLooper())
  private lateinit var binding: m_2

  override fun onFinishInflate() {
    super.onFinishInflate()
    // Tracks the view id that is looked up, so a missing view can be reported by name.
    var id = 2131363659
    val gradientView = a5_2.a(2131363659, this) as ImageView?
    if (gradientView != null) {
      id = 2131363790
      val imageView = a5_2.a(2131363790, this) as ImageView?
      if (imageView != null) {
        binding = m_2(this, gradientView, imageView, 6)
        layoutRequest = Runnable {
          (binding.x as ImageView).requestLayout()
          (binding.w as ImageView).requestLayout()
        }
        return
      }
    }
    val resourceName = resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun setItem(item: ScheduleItem) {
    setItem(item as RegularScheduleAdvImageItem)
  }

  fun setItem(item: RegularScheduleAdvImageItem) {
    // Cancelling here stops a Picasso load started for an earlier item from later filling this
    // rebound view, and removeCallbacks drops any queued layoutRequest.
    Picasso.get().cancelRequest(binding.x as ImageView)
    handler.removeCallbacks(layoutRequest)
    (binding.x as ImageView).setImageDrawable(null)
    (binding.w as ImageView).setImageDrawable(null)
    // Ordinal 0 shows a colour gradient, ordinal 1 a loaded image.
    when (item.type.ordinal) {
      // Gradient case, with binding.x set to GONE. If either colour is null, binding.w stays
      // visible but empty, because its drawable was cleared above; for example, color1 set and
      // color2 null shows nothing.
      0 ->
        with(binding.w as ImageView) {
          (binding.x as ImageView).visibility = View.GONE
          (binding.w as ImageView).visibility = View.VISIBLE
          val color1 = item.color1
          val color2 = item.color2
          if (color1 != null && color2 != null) {
            val gradient = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
              color1,
              color2
            ))
            (binding.w as ImageView).setImageDrawable(gradient)
          }
        }
      // Image case. binding.w goes INVISIBLE rather than GONE, so it keeps its space in the
      // layout.
      1 ->
        with(binding.x as ImageView) {
          (binding.w as ImageView).visibility = View.INVISIBLE
          (binding.x as ImageView).visibility = View.VISIBLE

          val url = item.img
          if (width > INVALID_SIZE) {
            loadImage(url)
          } else {
            // If the view is not laid out yet, or a layout is pending, loading is deferred to a
            // layout-change listener. If it is already laid out with width 0, loadImage is called
            // but starts nothing.
            if (!isLaidOut || isLayoutRequested) {
              addOnLayoutChangeListener(ImageLayoutChangeListener(this@RegularScheduleAdvImageView, 0, item))
            } else {
              loadImage(url)
            }
          }
        }
      else -> throw NoWhenBranchMatchedException()
    }
  }

  fun loadImage(url: String?) {
    if ((binding.x as ImageView).width > INVALID_SIZE) {
      // A request is built only for a positive width, and that width is passed to
      // requestCreator.b.d together with 0.
      val requestCreator = Picasso.get().load(url)
      requestCreator.b.d((binding.x as ImageView).width, 0)
      requestCreator.a()
      requestCreator.into(binding.x as ImageView, ImageDrawCallback(this, 20))
    }
  }

  private companion object {
    /**
     * Widths are compared with >, so a width of 0 counts as not yet measured.
     */
    private const val INVALID_SIZE = 0
  }
}
