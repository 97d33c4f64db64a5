/*
 * Opens a link with an optional title and a view mode through the router, showing progress until
 * it finishes.
 */
package com.syrefen.catalogs.search

import android.content.Context
import com.syrefen.R
import com.syrefen.app.LinkViewMode
import com.syrefen.catalogs.catalog.DefaultCatalogRouter
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import java.util.concurrent.CancellationException
import logging.Logger

internal suspend fun CatalogSearchViewModel.openLink(
    context: Context,
    link: String,
    title: String?,
    mode: LinkViewMode
) {
    try {
        mutableState.value = mutableState.value.withProgress(true)
        (catalogActions as DefaultCatalogRouter).openLink(context, link, title, mode)
    } catch (cancellation: CancellationException) {
        // Cancellation is rethrown so it is not reported as a failure.
        throw cancellation
    } catch (throwable: Throwable) {
        Logger.error("CatalogSearch", "Unable to open a link: $throwable")
        // The message always comes from y3_2.a, with no separate no-connection text.
        navigationFlow.emit(SearchResultItem(y3_2.a(throwable, context), context.getString(R.string.search_error_close)))
    } finally {
        // Runs on every exit, so progress is cleared after success, failure or cancellation.
        mutableState.value = mutableState.value.withProgress(false)
    }
}
