/*
 * Receives each loaded page. On a refresh it first reports the page through onRefresh, then for
 * every load type hands a SearchItemsTransaction for the page to i7_2.a with the runner's
 * database.
 */
package com.syrefen.attendees.ui.search

import androidx.paging.LoadType
import com.syrefen.api.mobile.entities.Attendees
import com.syrefen.api.mobile.entities.Page
import com.google.android.gms.internal.mlkit_vision_barcode.i7_2

class SearchPageHandler(
  private val onRefresh: (Page<Attendees.Item>) -> Unit,
  private val runner: AttendeesSearchPagingRunner
) : (LoadType, Page<Attendees.Item>) -> Unit {

    override fun invoke(loadType: LoadType, page: Page<Attendees.Item>) {
        if (loadType == LoadType.REFRESH) {
            onRefresh(page)
        }

        i7_2.a(runner.db, SearchItemsTransaction(loadType, runner, page))
    }
}
