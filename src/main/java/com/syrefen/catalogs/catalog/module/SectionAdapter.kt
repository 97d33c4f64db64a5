/*
 * Shows a text row for NoContentCatalogItem whose label is always the same string resource,
 * whatever the item holds.
 */
package com.syrefen.catalogs.catalog.module

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrefen.R
import com.syrefen.ui.recycler.BindingViewHolder
import layouts.TextItemBinding

class SectionAdapter(onClick: Function2<NoContentCatalogItem, Int, Unit>) :
    CatalogItemAdapter2<TextItemBinding, NoContentCatalogItem>(onClick) {

    /**
     * Inflated with parent passed; the base class wraps the binding in a BindingViewHolder.
     */
    override fun createViewHolder(parent: ViewGroup) =
        TextItemBinding.inflate(LayoutInflater.from(parent.context), parent)

    /** The row's label: the stage goes on with the course. */
    override fun e(holder: BindingViewHolder, item: NoContentCatalogItem) {
        (holder.binding as TextItemBinding).text.setText(R.string.catalog_stage_continue)
    }
}
