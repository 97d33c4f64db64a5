/*
 * Binds catalog image items for an adapter built on a_2. Two items count as the same entry when
 * their itemId matches and as unchanged only when fully equal, and each holder loads its image
 * over a placeholder drawable.
 */
package com.syrefen.catalogs.catalog.module

import com.syrefen.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView

import com.syrefen.ui.recycler.BindingViewHolder
import com.syrefen.ui.widget.ImageViews
import layoutbinding.CatalogImageItemBinding
import com.minyushov.adapter.a_2
import com.minyushov.adapter.f_2

internal class CatalogItemAdapter(
    callback: Function2<ImageItem, Int, Unit>,
    imageLoader: Any? = null,
    resId: Int = 2,
) : a_2<BindingViewHolder, ImageItem>(callback, imageLoader, resId) {

    /**
     * True only when every field of the two items is equal.
     */
    override fun a(
        oldItem: ImageItem,
        newItem: ImageItem
    ): Boolean {
        return oldItem as ImageItem == newItem as ImageItem
    }

    /**
     * True when the ids match, even if other fields differ.
     */
    override fun b(
        oldItem: ImageItem,
        newItem: ImageItem
    ): Boolean {
        return (oldItem as ImageItem).itemId == (newItem as ImageItem).itemId
    }

    override fun g(parent: ViewGroup) =
        BindingViewHolder(CatalogImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun e(holder: BindingViewHolder, item: ImageItem) {
        val binding = (holder as BindingViewHolder).binding as CatalogImageItemBinding
        val imageItem = item as ImageItem
        val imageView = binding.image
        // When the item carries a size, loading waits for the view's pre-draw pass, when its width
        // is known.
        if (imageItem.width > 0 || imageItem.height > 0) {
            imageView.doOnPreDraw {
                val width = imageView.getWidth()
                // The item-width check keeps the division from running with a zero item width. For
                // example, a 400 by 300 image in a 200-wide view gives min(150, 200) = 150. A view
                // that is still 0 wide gives 0 for both, so nothing loads.
                val height = if (imageItem.width > 0) {
                    Math.min((imageItem.height * width) / imageItem.width, width)
                } else {
                    width
                }
                if (width > 0 || height > 0) {
                    ImageViews.loadImage(
                        imageView,
                        imageItem.image,
                        R.drawable.catalog_image_holder
                    )
                }
            }
        } else {
            ImageViews.loadImage(imageView, imageItem.image, R.drawable.catalog_image_holder)
        }
    }
}
