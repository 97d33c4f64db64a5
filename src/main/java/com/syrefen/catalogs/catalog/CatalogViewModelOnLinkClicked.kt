/*
 * Opens a link through the catalog router's navigator. Any failure other than cancellation is
 * logged and emitted to the UI as a CatalogEntry with a please-try-later message.
 */
package com.syrefen.catalogs.catalog

import com.syrefen.R
import android.content.Context
import com.syrefen.app.LinkViewMode
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import java.util.concurrent.CancellationException
import logging.Logger

private suspend fun CatalogViewModel.onLinkClicked(
    context: Context,
    link: String,
    title: String,
    mode: LinkViewMode
) {
    try {
        with(router as DefaultCatalogRouter) {
            navigator.showLink(context, link, title, mode)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops instead of reporting it as an
        // error.
        throw e
    } catch (e: Throwable) {
        Logger.error("Catalog", "Unable to open a link: $e")
        events.emit(CatalogEntry(y3_2.a(e, context), context.getString(R.string.general_PleaseTryLater)))
    }
}
