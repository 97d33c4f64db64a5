/*
 * Binds thumbnail entries to inflated views and scales each load to the measured view width, with
 * a height that keeps the entry's aspect ratio. The action handler goes to the base constructor as
 * its first argument, followed by null and 2.
 */
package com.syrefen.catalogs.catalog.module

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import com.syrefen.catalogs.catalog.CatalogItemActionHandler
import com.syrefen.ui.recycler.BindingViewHolder
import com.syrefen.ui.widget.loadImage
import com.minyushov.adapter.a_2
import layoutbinding.ThumbnailBinding

class ThumbnailAdapter(
    val columns: Int,
    itemActionListener: CatalogItemActionHandler
) : a_2<BindingViewHolder, ThumbnailItem>(itemActionListener, null, 2) {

    override fun a(oldItem: ThumbnailItem, newItem: ThumbnailItem): Boolean =
        oldItem == newItem

    override fun b(oldItem: ThumbnailItem, newItem: ThumbnailItem): Boolean =
        oldItem.id == newItem.id

    override fun g(parent: ViewGroup): BindingViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        return BindingViewHolder(ThumbnailBinding.inflate(inflater))
    }

    override fun e(holder: BindingViewHolder, item: ThumbnailItem) {
        val image = (holder.binding as ThumbnailBinding).image
        // Sizes the thumbnail once the view has been measured
        image.doOnPreDraw { view ->
            val width = view.width
            // Integer math keeps the ratio: a 300-wide view for a 400×200 entry gives 300*200/400
            // = 150. A zero or negative entry width falls back to a square.
            val height = if (item.width > 0) width * item.height / item.width else width
            image.loadImage(item.thumbnail, resizeWidth = width, resizeHeight = height)
        }
    }
}
