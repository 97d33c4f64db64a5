package com.syrefen.catalogs.catalog

import com.syrefen.R
import android.view.MenuItem
import com.syrefen.catalogs.search.CatalogSearchKey
import com.syrefen.flow.FlowState
import com.syrefen.flow.Never
import com.syrefen.flow.Once
import flow.FlowKey
import flow.FlowNavigator
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener as b1_2

class CatalogMenuItemListener(
    val view: CatalogView,
    val key: FlowKey,
) : b1_2 {

    override fun onMenuItemClick(
        menuItem: MenuItem,
    ): Boolean = when (menuItem.itemId) {
        // Returns true only for the search item, so other menu ids are left unhandled.
        R.id.catalog_menu_search -> with(view.viewModel) {
            val navigator = FlowNavigator.navigatorOf(key)
            val catalogId = args.catalogId
            val searchKey = CatalogSearchKey(
                catalogId = catalogId,
                state = Never(false),
            )
            val hasKey = navigator
                .stack
                .value
                .any { it == searchKey }
            // If a search key for this catalog is already on the stack, the new key carries
            // Once(true); otherwise it carries Never(false).
            val state: FlowState = if (hasKey) {
                Once(true)
            } else {
                Never(false)
            }
            FlowNavigator
                .navigatorOf(key)
                .navigateTo(
                    CatalogSearchKey(
                        catalogId = args.catalogId,
                        state = state,
                    )
                )
            true
        }
        else -> false
    }
}
