/*
 * Suspending action that opens a catalog item and its folder screens on top of the current
 * navigation history.
 */
package com.syrefen.ui.apppath

import android.content.Context
import android.os.Parcelable
import androidx.room.H_2
import com.syrefen.newCatalogItem
import flow.Direction
import flow.Flow
import kotlinx.coroutines.CoroutineScope

internal class UriHandlerCatalogOpenUri2(
    private val context: Context,
    private val handler: UriHandlerCatalog,
    private val catalogId: Long,
    private val folders: List<Parcelable>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flowHost = Flow.get(context)
        // The builder starts from the current history, so existing screens stay below. The catalog
        // item is pushed first, then the folders in list order, so the last folder ends up on top.
        // An empty folders list adds only the item.
        val flow = Flow.get(context).history.buildUpon()
        flow.push(handler.catalogService.newCatalogItem(catalogId))
        flow.pushAll(folders)
        H_2.E(flowHost, flow.build(), Direction.FORWARD)
    }
}
