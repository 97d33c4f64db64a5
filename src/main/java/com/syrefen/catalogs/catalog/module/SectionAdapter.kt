package com.syrefen.catalogs.catalog.module

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import layouts.TextItemBinding

class SectionAdapter(onClick: Function2<NoContentCatalogItem, Int, Unit>) :
    CatalogItemAdapter2<TextItemBinding, NoContentCatalogItem>(onClick) {

    /**
     * No item data is bound, since e in the base class does nothing.
     */
    override fun createViewHolder(parent: ViewGroup) =
        TextItemBinding.inflate(LayoutInflater.from(parent.context), parent)
}
