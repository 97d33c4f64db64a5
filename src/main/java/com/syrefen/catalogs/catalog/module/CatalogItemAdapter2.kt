/*
 * Base for catalog rows built only from a ViewBinding: subclasses supply createViewHolder, g wraps
 * it in a BindingViewHolder, and e is empty unless overridden.
 */
package com.syrefen.catalogs.catalog.module

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding as Binding
import com.syrefen.ui.recycler.BindingViewHolder
import com.minyushov.adapter.a_2

abstract class CatalogItemAdapter2<B, I : CatalogModuleItem>(clickAction: Function2<I, Int, Unit>) :
    a_2<BindingViewHolder, I>(clickAction, null, 2) where B : Binding {

    abstract fun createViewHolder(parent: ViewGroup): B

    override fun e(holder: BindingViewHolder, item: I) {
        //No op
    }

    final override fun g(parent: ViewGroup) = BindingViewHolder(createViewHolder(parent))

    final override fun a(oldItem: I, newItem: I) = oldItem == newItem

    /**
     * Every pair of items is reported as the same row; only a's equality tells changes apart.
     */
    final override fun b(oldItem: I, newItem: I) = true

    final override fun c(oldItem: I, newItem: I): Any = oldItem == newItem
}
