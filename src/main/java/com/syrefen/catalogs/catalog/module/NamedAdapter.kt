/*
 * Lists NamedItem entries as rows with a fixed person icon and the item's name. g inflates
 * IconItemBinding and sets the icon and its tint once per holder, so e only writes the title on
 * each bind. a compares whole items, and b matches them by id.
 */
package com.syrefen.catalogs.catalog.module

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.syrefen.catalogs.R
import com.syrefen.ui.recycler.BindingViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import com.minyushov.adapter.a_2
import layoutbinding.IconItemBinding
import androidx.core.content.ContextCompat as ColorLookup
import androidx.core.widget.ImageViewCompat as ImageTint
import java.util.NoSuchElementException

class NamedAdapter(
  click: Function2<NamedItem, Int, Unit>?,
  longClick: Any? = null,
  @LayoutRes layoutId: Int = 2
) : a_2<BindingViewHolder, NamedItem>(click, longClick, layoutId) {

  override fun a(oldItem: NamedItem, newItem: NamedItem) = oldItem == newItem

  override fun b(oldItem: NamedItem, newItem: NamedItem) = oldItem.id == newItem.id

  override fun g(parent: ViewGroup) = BindingViewHolder(
      IconItemBinding.inflate(LayoutInflater.from(parent.context)).apply {
        icon.setImageResource(R.drawable.ic_person)

        val tintColor = S_2.b(parent.context, R.attr.em_colorOnSurfaceVariant)
        // tintColor is used as a color resource id. When no ColorStateList comes back, creating
        // the holder throws NoSuchElementException instead of leaving the icon untinted.
        val tint = ColorLookup.getColorStateList(parent.context, tintColor)
            ?: throw NoSuchElementException("ColorStateList for id = $tintColor not found")
        ImageTint.setImageTintList(icon, tint)
      }
  )

  override fun e(holder: BindingViewHolder, item: NamedItem) {
    val itemBinding = holder.binding as IconItemBinding
    itemBinding.title.text = item.name
  }
}
