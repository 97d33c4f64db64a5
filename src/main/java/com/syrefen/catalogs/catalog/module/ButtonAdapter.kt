/*
 * Shows a single MaterialButton row for HiddenCatalogItem; it overrides no binding step, so the
 * base class's empty e leaves the inflated layout as it is.
 */
package com.syrefen.catalogs.catalog.module

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.button.MaterialButton
import widgets.ItemButtonBinding

class ButtonAdapter(onClick: Function2<HiddenCatalogItem, Int, Unit>) :
    CatalogItemAdapter2<ItemButtonBinding, HiddenCatalogItem>(onClick) {

    override fun createViewHolder(parent: ViewGroup): ItemButtonBinding {
        // Inflated against parent without attaching, so parent-based layout params apply.
        val view = LayoutInflater.from(parent.context).inflate(2131558492, parent, false)
            ?: throw NullPointerException("rootView")
        return ItemButtonBinding(view as MaterialButton, 12)
    }
}
