/*
 * Opens a file through the router while the state shows progress. Failures other than cancellation
 * are logged and reported as a SearchResultItem on navigationFlow.
 */
package com.syrefen.catalogs.search

import android.content.Context
import com.syrefen.R
import com.syrefen.catalogs.catalog.DefaultCatalogRouter
import com.google.android.gms.internal.mlkit_vision_common.w3_2
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import java.util.concurrent.CancellationException
import logging.Logger

internal suspend fun CatalogSearchViewModel.openFile(context: Context, fileUrl: String) {
    try {
        mutableState.value = mutableState.value.withProgress(true)
        (catalogActions as DefaultCatalogRouter).openFile(context, fileUrl)
    } catch (cancellation: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being shown as an error.
        throw cancellation
    } catch (throwable: Throwable) {
        Logger.error("CatalogSearch", "Unable to open a file: $throwable")
        // A throwable for which w3_2.b is true gets the no-connection text, and any other gets
        // y3_2.a's text.
        val message = when {
            w3_2.b(throwable) -> context.getString(R.string.error_no_connection)
            else -> y3_2.a(throwable, context)
        }
        navigationFlow.emit(SearchResultItem(message, context.getString(R.string.search_error_close)))
    } finally {
        mutableState.value = mutableState.value.withProgress(false)
    }
}
