/*
 * Colors a link row's description text from a color resource; LinkAdapter calls it on full binds
 * and on color-bit payload updates.
 */
package com.syrefen.catalogs.catalog.module

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat as ColorResolver
import com.syrefen.ui.recycler.BindingViewHolder
import java.util.NoSuchElementException
import layouts.LinkItemBinding

object ViewColors {

    /**
     * The holder must hold a LinkItemBinding, or the cast fails; a null color list throws
     * NoSuchElementException naming the resource id.
     */
    fun applyTextColor(viewHolder: BindingViewHolder,
                       @ColorRes colorRes: Int) {

        val view = (viewHolder.binding as LinkItemBinding).description

        view.setTextColor(
            view
                .context
                .let { context ->
                    ColorResolver.getColorStateList(
                        context,
                        colorRes
                    )
                }
                ?: throw NoSuchElementException("ColorStateList for id = $colorRes not found")
        )
    }
}
