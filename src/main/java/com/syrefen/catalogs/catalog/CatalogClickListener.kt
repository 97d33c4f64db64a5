/*
 * Click listener whose casts depend on arity: 0 treats owner as CatalogView and attachment as
 * FlowKey for back navigation; any other arity treats owner as a dialog and attachment as a
 * CatalogAction.
 */
package com.syrefen.catalogs.catalog

import android.view.View
import flow.FlowKey
import androidx.appcompat.app.AlertDialog as h_2

class CatalogClickListener(
    val arity: Int,
    val owner: Any?,
    val attachment: Any?,
) : View.OnClickListener {

    override fun onClick(
        view: View,
    ) {
        when (arity) {
            0 -> with(owner as CatalogView) {
                val key = attachment as FlowKey
                viewModel.onBackButtonClicked(key)
            }
            else -> {
                // The dialog is dismissed before the action runs; an owner or attachment of
                // another type throws ClassCastException at the cast.
                val dialog = owner as h_2
                dialog.dismiss()
                val catalogAction = attachment as CatalogAction
                catalogAction.onClick.invoke()
            }
        }
    }
}
