/*
 * Shows rows of a fixed link icon beside the item's name. The icon and its tint are set once when
 * g creates the holder, so e only writes the name; identity is the id and a compares all fields.
 */
package com.syrefen.catalogs.catalog.module

import com.syrefen.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat as ColorResolver
import com.syrefen.ui.recycler.BindingViewHolder
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import com.minyushov.adapter.a_2
import java.util.NoSuchElementException
import layoutbinding.IconItemBinding
import androidx.core.widget.ImageViewCompat as ImageTint

class NamedLinkAdapter(action: Function2<NamedLinkItem, Int, Unit>,
                       callbacks: Any? = null, begin: Int = 2) :
    a_2<BindingViewHolder, NamedLinkItem>(action, callbacks, begin) {

    override fun g(parent: ViewGroup): BindingViewHolder {
        val binding = IconItemBinding.inflate(LayoutInflater.from(parent.context))

        // Every row shares this icon; the item carries no icon of its own.
        binding.image.setImageResource(R.drawable.ic_link_white)

        val context = parent.context

        val colorAttr = R.attr.cl_foreground_primary
        // The returned value is used as the color resource id for the tint.
        val colorId = S_2.b(context, colorAttr)

        // If the lookup yields null, creation fails with a NoSuchElementException naming the id.
        val colors = ColorResolver.getColorStateList(context, colorId)
            ?: throw NoSuchElementException("ColorStateList for id = $colorId not found")
        ImageTint.setImageTintList(binding.image, colors)

        return BindingViewHolder(binding)
    }

    override fun e(holder: BindingViewHolder, item: NamedLinkItem) {
        (holder.binding as IconItemBinding).text.setText(item.name)
    }

    override fun b(oldItem: NamedLinkItem, newItem: NamedLinkItem) = oldItem.id == newItem.id
    override fun a(oldItem: NamedLinkItem, newItem: NamedLinkItem) = oldItem == newItem
}
