/*
 * Opens a booking path through DefaultCatalogRouter.openPath, passing the url and the title pair,
 * keyed "title", through a0_2.a.
 */
package com.syrefen.catalogs.search

import android.content.Context
import com.syrefen.catalogs.catalog.DefaultCatalogRouter
import com.google.android.gms.internal.mlkit_vision_barcode.a0_2

private suspend fun CatalogSearchViewModel.openBooking(context: Context, url: String, title: String) {
    (catalogActions as DefaultCatalogRouter)
        .openPath(context, url, a0_2.a("title" to title))
}
