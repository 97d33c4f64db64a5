/*
 * Binds image entries to inflated image-item views, comparing items either in whole or by id
 * alone. Each bind loads the entry's image with a locked-image placeholder, resized to the
 * measured view size when the entry has a positive dimension.
 */
package com.syrefen.catalogs.catalog.module

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import com.syrefen.catalogs.R
import com.syrefen.ui.recycler.BindingViewHolder
import com.syrefen.ui.widget.loadImage
import com.minyushov.adapter.a_2
import layoutbinding.CatalogImageItemBinding

internal class ImageAdapter(
    onItemClickListener: Function2<ImageItem, Int, Unit>,
    itemActionListener: Any?,
    iconItemLayoutRes: Int
) : a_2<BindingViewHolder, ImageItem>(onItemClickListener, itemActionListener, iconItemLayoutRes) {

    override fun a(oldItem: ImageItem, newItem: ImageItem): Boolean =
        oldItem == newItem

    /**
     * Identity rests on the id alone, so an entry whose url or image changes still counts as the
     * same item.
     */
    override fun b(oldItem: ImageItem, newItem: ImageItem): Boolean =
        oldItem.itemId == newItem.itemId

    override fun g(parent: ViewGroup): BindingViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return BindingViewHolder(CatalogImageItemBinding.inflate(inflater))
    }

    override fun e(holder: BindingViewHolder, item: ImageItem) {
        val image = (holder.binding as CatalogImageItemBinding).image
        // The image loads unresized only when both dimensions are zero or negative; width 0 with
        // height 200 takes the measured path.
        if (item.width <= 0 && item.height <= 0) {
            image.loadImage(item.image, R.drawable.bg_locked_image)
        } else {
            // Loads the image once the view has been measured
            image.doOnPreDraw { view ->
                image.loadImage(item.image, R.drawable.bg_locked_image, resizeWidth = view.width, resizeHeight = view.height)
            }
        }
    }
}
