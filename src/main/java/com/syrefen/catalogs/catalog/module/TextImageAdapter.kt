/*
 * Binds named image entries to text-and-image views. The name always goes to the text view, and
 * the image loads with a menu placeholder. When the entry has a positive dimension, the view's
 * layout size is first set to the entry's width and height, and the load is resized to match.
 */
package com.syrefen.catalogs.catalog.module

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.syrefen.catalogs.R
import com.syrefen.ui.recycler.BindingViewHolder
import com.syrefen.ui.widget.loadImage
import com.minyushov.adapter.a_2
import layoutbinding.TextImageBinding

class TextImageAdapter(
    onItemClickListener: Function2<TextImage, Int, Unit>,
    itemActionListener: Any? = null,
    iconItemLayoutRes: Int = 2
) : a_2<BindingViewHolder, TextImage>(onItemClickListener, itemActionListener, iconItemLayoutRes) {

    override fun a(oldItem: TextImage, newItem: TextImage): Boolean =
        oldItem == newItem

    override fun b(oldItem: TextImage, newItem: TextImage): Boolean =
        oldItem.id == newItem.id

    override fun g(parent: ViewGroup): BindingViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return BindingViewHolder(TextImageBinding.inflate(inflater))
    }

    override fun e(holder: BindingViewHolder, item: TextImage) {
        val binding = holder.binding as TextImageBinding
        binding.text.text = item.name
        val image = binding.image

        val height = item.height
        val width = item.width

        when {
            // If both sizes are zero or negative, the view keeps its current layout size and the
            // image loads unresized.
            width <= 0 && height <= 0 -> image.loadImage(item.image, R.drawable.bg_menu)
            else -> {
                // The values go straight into the layout params, so a negative one acts as a
                // ViewGroup constant. For example, width 120 with height -2 gives a view 120 wide
                // with WRAP_CONTENT height.
                image.updateLayoutParams {
                    this.width = width
                    this.height = height
                }

                image.loadImage(
                    item.image,
                    R.drawable.bg_menu,
                    resizeWidth = item.width,
                    resizeHeight = item.height
                )
            }
        }
    }
}
