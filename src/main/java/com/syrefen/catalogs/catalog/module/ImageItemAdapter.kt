/*
 * Renders each TextImageItem as a title with an image. g creates rows from TextImageBinding, and e
 * fills them. When the item has a positive width or height, e sizes the image view to the item's
 * dimensions and passes them to the loader as resize targets. Otherwise the image is loaded with
 * only the placeholder.
 */
package com.syrefen.catalogs.catalog.module

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.syrefen.catalogs.R
import com.syrefen.ui.recycler.BindingViewHolder
import com.syrefen.ui.widget.ImageViews
import com.minyushov.adapter.a_2
import layoutbinding.TextImageBinding

internal class ImageItemAdapter(
  click: Function2<TextImageItem, Int, Unit>?,
  longClick: Any? = null,
  @LayoutRes layoutId: Int = 2
) : a_2<BindingViewHolder, TextImageItem>(click, longClick, layoutId) {

  override fun a(oldItem: TextImageItem, newItem: TextImageItem) = oldItem == newItem

  /**
   * Identity is itemId alone. An item with the same itemId but a new name counts as the same row,
   * and a then reports it as changed.
   */
  override fun b(oldItem: TextImageItem, newItem: TextImageItem) = oldItem.itemId == newItem.itemId

  override fun g(parent: ViewGroup) = BindingViewHolder(
      TextImageBinding.inflate(LayoutInflater.from(parent.context))
  )

  override fun e(holder: BindingViewHolder, item: TextImageItem) {
    val itemBinding = holder.binding as TextImageBinding

    itemBinding.title.text = item.name

    itemBinding.image.let {
      val itemHeight = item.height
      val itemWidth = item.width

      if (itemWidth > 0 || itemHeight > 0) {
        val lp = it.layoutParams as ViewGroup.LayoutParams
        lp.width = itemWidth
        lp.height = itemHeight

        it.layoutParams = lp

        ImageViews.loadImage(
            it,
            item.image,
            R.drawable.bg_placeholder,
            resizeWidth = item.width,
            resizeHeight = item.height
        )
      } else {
        ImageViews.loadImage(
            it,
            item.image,
            R.drawable.bg_placeholder
        )
      }
    }
  }
}
