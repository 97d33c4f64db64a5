/*
 * Callback that turns a tapped link item into a booking request on the catalog view's view model,
 * passing the flow key, the item URL and its title as the name.
 */
package com.syrefen.catalogs.catalog

import com.syrefen.catalogs.catalog.module.LinkItem
import flow.FlowKey

class CatalogBookingHandler(
    val view: CatalogView,
    val key: FlowKey,
) : Function1<LinkItem, Unit> {

    override fun invoke(
        item: LinkItem,
    ) {
        with(view.viewModel) {
            val url = item.url
            val name = item.title
            onBookingClicked(key, url, name)
        }
    }
}
