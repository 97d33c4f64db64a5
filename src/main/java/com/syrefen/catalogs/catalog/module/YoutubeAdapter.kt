/*
 * Shows YoutubeItem entries as rows with a title and a preview image. g inflates item_youtube by
 * hand and binds its icon, mask and text1 views, which use platform android.R ids. It throws with
 * the name of the first missing id. e sets the title and loads item.preview into the icon. a
 * compares whole items, and b matches them by id.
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
import com.minyushov.adapter.a_2
import layoutbinding.YoutubeItemBinding

class YoutubeAdapter(
  click: Function2<YoutubeItem, Int, Unit>?,
  longClick: Any? = null,
  @LayoutRes layoutId: Int = 2
) : a_2<BindingViewHolder, YoutubeItem>(click, longClick, layoutId) {

  override fun a(oldItem: YoutubeItem, newItem: YoutubeItem) = oldItem == newItem

  override fun b(oldItem: YoutubeItem, newItem: YoutubeItem) = oldItem.id == newItem.id

  override fun g(parent: ViewGroup): BindingViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_youtube, null, false)

    // Binds the inflated layout, failing on the first missing child view.
    var missingId = android.R.id.icon
    val icon = a5_2.a(android.R.id.icon, view) as ImageView?
    if (icon != null) {
      missingId = android.R.id.mask
      val mask: View? = a5_2.a(android.R.id.mask, view)
      if (mask != null) {
        // text1 is bound as the title. mask is only passed into the binding and is not touched in
        // e.
        missingId = android.R.id.text1
        val title = a5_2.a(android.R.id.text1, view) as TextView?
        if (title != null) {
          return BindingViewHolder(
              YoutubeItemBinding(view as ConstraintLayout, mask, icon, title)
          )
        }
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun e(holder: BindingViewHolder, item: YoutubeItem) {
    val itemBinding = holder.binding as YoutubeItemBinding

    itemBinding.title.text = item.title

    itemBinding.icon.let {
      // Reset to visible before each load, since the error handler below sets GONE and nothing
      // else restores it.
      it.visibility = View.VISIBLE
      ImageViews.loadImage(
          it,
          item.preview,
          // A preview that fails to load hides the icon (the shrunk SwitchLambda(5)).
          onError = { it.visibility = View.GONE }
      )
    }
  }
}
