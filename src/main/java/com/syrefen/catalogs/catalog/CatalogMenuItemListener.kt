/*
 * Handles toolbar menu clicks for a catalog screen. The search item builds a CatalogSearchKey for
 * the view model's current catalog, hands it to FlowNavigator.c(key).e and returns true; any other
 * item returns false, leaving it unhandled.
 */
package com.syrefen.catalogs.catalog

import com.syrefen.R
import android.view.MenuItem
import com.syrefen.catalogs.search.CatalogSearchKey
import com.syrefen.flow.FlowState
import com.syrefen.flow.Never
import com.syrefen.flow.Once
import flow.FlowKey
import flow.a_2 as FlowNavigator
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener as b1_2

class CatalogMenuItemClickListener(
    val view: CatalogView,
    val key: FlowKey,
) : b1_2 {

    override fun onMenuItemClick(
        menuItem: MenuItem,
    ): Boolean = when (menuItem.itemId) {
        R.id.catalog_menu_search -> with(view.viewModel) {
            val navigator = FlowNavigator.c(key)
            val catalogId = item.catalogId
            val searchKey = CatalogSearchKey(
                id = catalogId,
                recreateViewStrategy = Never(false),
            )
            // The probe key carries Never(false). If any element of g equals it, the key handed on
            // gets Once(true) as its recreate strategy, otherwise Never(false).
            val hasKey = navigator
                .g
                .asIterable()
                .any { it == searchKey }
            val state: FlowState = if (hasKey) {
                Once(true)
            } else {
                Never(false)
            }
            // A second key is built instead of reusing searchKey because its recreate strategy can
            // differ from the probe's.
            FlowNavigator
                .c(key)
                .e(
                    CatalogSearchKey(
                        id = item.catalogId,
                        recreateViewStrategy = state,
                    )
                )
            true
        }
        else -> false
    }
}
