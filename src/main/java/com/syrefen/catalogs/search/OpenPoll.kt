/*
 * Shows a poll through the router's analytics showPoll, with no progress or error handling, so
 * exceptions reach the caller.
 */
package com.syrefen.catalogs.search

import android.content.Context
import com.syrefen.catalogs.catalog.DefaultCatalogRouter
import com.syrefen.showPoll

internal suspend fun CatalogSearchViewModel.openPoll(context: Context, pollId: Long) {
    val catalogRouter = (catalogActions as DefaultCatalogRouter)
    catalogRouter.analytics.showPoll(context, pollId)
}
