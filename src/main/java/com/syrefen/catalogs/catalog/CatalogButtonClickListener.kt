/*
 * Click listener that chooses one of three catalog button actions by arity and passes them the
 * context of the attachment view rather than the view that was clicked.
 */
package com.syrefen.catalogs.catalog

import android.view.View

class CatalogButtonClickListener(
    val view: CatalogView,
    val attachment: View,
    val arity: Int,
) : View.OnClickListener {

    override fun onClick(
        view: View,
    ) {
        // Arity 0 means completed, 1 means continue, and any other value means take poll;
        // this.view is needed because the onClick parameter shadows the property.
        when (arity) {
            0 -> with(this.view) {
                val context = attachment.context
                viewModel.onCompletedButtonClicked(context)
            }
            1 -> with(this.view) {
                val context = attachment.context
                viewModel.onContinueButtonClicked(context)
            }
            else -> with(this.view) {
                val context = attachment.context
                viewModel.onTakePollButtonClicked(context)
            }
        }
    }
}
