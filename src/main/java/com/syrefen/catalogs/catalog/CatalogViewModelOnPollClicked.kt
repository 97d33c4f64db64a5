/*
 * Handles a poll click: it reports the selection to the poll navigator with CATALOG as its source,
 * then shows the poll through the router.
 */
package com.syrefen.catalogs.catalog

import android.content.Context
import com.syrefen.polls.PollSource
import com.syrefen.showPoll

private suspend fun CatalogViewModel.onPollClicked(
    pollId: Long,
    pollName: String,
    context: Context
) {
    pollNavigator.onPollSelected(pollId, pollName, PollSource.CATALOG)
    with(router as DefaultCatalogRouter) {
        showPoll(analytics, context, pollId)
    }
}
