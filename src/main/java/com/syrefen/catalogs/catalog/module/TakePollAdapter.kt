/*
 * Shows a text row whose label is the TakePollItem's text; the base class wraps the binding and
 * compares items, and onClick is only handed on to it.
 */
package com.syrefen.catalogs.catalog.module

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrefen.ui.recycler.BindingViewHolder
import layouts.TextItemBinding

class TakePollAdapter(onClick: Function2<TakePollItem, Int, Unit>) :
    CatalogItemAdapter2<TextItemBinding, TakePollItem>(onClick) {

    override fun createViewHolder(parent: ViewGroup) =
        TextItemBinding.inflate(LayoutInflater.from(parent.context), parent)

    override fun e(holder: BindingViewHolder, item: TakePollItem) {
        holder.bindTakePoll(item)
    }

    /**
     * Casts the holder's binding to TextItemBinding, matching createViewHolder.
     */
    private fun BindingViewHolder.bindTakePoll(item: TakePollItem) {
        (binding as TextItemBinding).text.setText(item.text)
    }
}
