/*
 * Shows VideoItem entries as cards with a cover, a title and a duration label. g inflates
 * item_video by hand and builds a VideoItemBinding from its child views, throwing as soon as one
 * is missing. e then fills that binding. A non-null cover is loaded cropped to fill the view,
 * while a null cover shows a centered ic_video drawable instead. The title and duration are hidden
 * when empty or null, and the audio label is always hidden.
 */
package com.syrefen.catalogs.catalog.module

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrefen.catalogs.R
import com.syrefen.ui.recycler.BindingViewHolder
import com.syrefen.ui.widget.ImageViews
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_common.J4_2
import com.minyushov.adapter.a_2
import layoutbinding.VideoItemBinding

class VideoAdapter(
  click: Function2<VideoItem, Int, Unit>?,
  longClick: Any? = null,
  @LayoutRes layoutId: Int = 2
) : a_2<BindingViewHolder, VideoItem>(click, longClick, layoutId) {

  override fun a(oldItem: VideoItem, newItem: VideoItem) = oldItem == newItem

  override fun b(oldItem: VideoItem, newItem: VideoItem) = oldItem.id == newItem.id

  override fun g(parent: ViewGroup): BindingViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_video, null, false)

    // Binds the inflated layout, failing on the first missing child view.
    var missingId = R.id.audio_label
    val audioLabel = a5_2.a(R.id.audio_label, view) as TextView?
    if (audioLabel != null) {
      // missingId is advanced before each lookup. For example, a null cover_image leaves it at
      // R.id.cover_image, and that name goes into the message thrown below.
      missingId = R.id.cover_background
      val coverBackground: View? = a5_2.a(R.id.cover_background, view)
      if (coverBackground != null) {
        missingId = R.id.cover_image
        val coverImage = a5_2.a(R.id.cover_image, view) as ImageView?
        if (coverImage != null) {
          missingId = R.id.duration
          val duration = a5_2.a(R.id.duration, view) as TextView?
          if (duration != null) {
            missingId = R.id.play_icon
            // play_icon is only checked for presence; the binding has no field for it.
            if ((a5_2.a(R.id.play_icon, view) as ImageView?) != null) {
              missingId = R.id.title
              val title = a5_2.a(R.id.title, view) as TextView?
              if (title != null) {
                return BindingViewHolder(
                    VideoItemBinding(coverBackground, coverImage, audioLabel, duration, title, view as ConstraintLayout)
                )
              }
            }
          }
        }
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun e(holder: BindingViewHolder, item: VideoItem) {
    val itemBinding = holder.binding as VideoItemBinding

    if (item.cover != null) {
      itemBinding.coverImage.also {
        // Both branches set the scale type, so it never depends on what the view held before.
        it.scaleType = ImageView.ScaleType.CENTER_CROP

        ImageViews.loadImage(
            it,
            item.cover,
            R.drawable.bg_cover_placeholder
        )
      }
    }
    else {
      itemBinding.coverImage.also {
        it.scaleType = ImageView.ScaleType.CENTER

        // requireNotNull turns a null drawable into an IllegalArgumentException with the message
        // below.
        val drawable = requireNotNull(J4_2.a(itemBinding.root.context, R.drawable.ic_video)) {
          "Unable to find drawable resource"
        }
        it.setImageDrawable(drawable)
      }
    }

    itemBinding.title.also {
      it.text = item.name
      it.visibility = if (item.name.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    itemBinding.audioLabel.let {
      it.visibility = View.GONE
    }

    itemBinding.duration.also {
      val duration = item.duration
      it.visibility = if (duration == null) View.GONE else View.VISIBLE
      // A null duration clears the text as well as hiding the label.
      it.text = duration?.toString()
    }
  }
}
