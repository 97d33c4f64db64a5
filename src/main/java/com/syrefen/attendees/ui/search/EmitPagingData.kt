/*
 * Forwards each PagingData from a pager's flow into this collector, suspending until that flow
 * ends.
 */
package com.syrefen.attendees.ui.search

import androidx.paging.Pager
import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend fun <T : Any> FlowCollector<PagingData<T>>.emitPagingData(pager: Pager<*, T>) {
    emitAll(pager.flow)
}
