/*
 * Opens a catalog, plus any listed items, from links shaped
 * `event/<eventId>/catalog/<catalogId>/<itemId>...` under the syrefen scheme. `canHandle` matches
 * only the segment names. `handle` gates on the preview flag, then checks the current event, the
 * event id and authorization. It then builds the item list and invokes `UriHandlerCatalogOpenUri2`
 * on the main dispatcher.
 */
package com.syrefen.ui.apppath

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.syrefen.CatalogFeature
import com.syrefen.FeaturePreview
import com.syrefen.app.CurrentEventProvider
import com.syrefen.auth.service.AuthServiceClient
import com.syrefen.newCatalogItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class UriHandlerCatalog : AppPathHandler, KoinComponent {

    private val eventProvider: CurrentEventProvider by inject()

    internal val catalogService: CatalogFeature by inject()

    private val authService: AuthServiceClient by inject()

    override fun canHandle(uri: Uri): Boolean {
        if (uri.scheme != "syrefen") return false

        if (uri.pathSegments?.firstOrNull() != "event") return false

        return uri.pathSegments?.getOrNull(2) == "catalog"
    }

    override suspend fun handle(context: Context, uri: Uri, extras: Bundle?) {
        // The flag is read before the current-event check, so with the preview disabled the method
        // returns quietly even when no event is set.
        if (!FeaturePreview.AppPaths.isEnabled(context).first()) return

        check(eventProvider.currentEventId() != -1L) { "Can't handle path '$uri': no current event" }
        // Index 1 exists when `canHandle` accepted the uri, since segment 2 had to be `catalog`.
        val eventId = uri.pathSegments[1].toLongOrNull()
            ?: throw IllegalArgumentException("Can't handle path '$uri': second path segment (eventId) should be an integer")
        check(eventId == eventProvider.currentEventId()) { "Can't handle path '$uri': wrong event" }
        check(!authService.isAuthorizationRequired(eventId)) { "Can't handle path '$uri': access is restricted" }
        // For `event/3/catalog/12/5/x/8`, catalogId is 12 and items are built for ids 5 and 8.
        val catalogId = uri.pathSegments.getOrNull(3)?.toLongOrNull()
            ?: throw IllegalArgumentException("Can't handle path '$uri': fourth path segment (catalogId) should be an integer")
        // Segments after the catalog id are item ids; non-numeric ones are skipped
        val items = uri.pathSegments.drop(4)
            .mapNotNull { it.toLongOrNull() }
            .map { catalogService.newCatalogItem(catalogId, it) }

        withContext(Dispatchers.Main) {
            UriHandlerCatalogOpenUri2(context, this@UriHandlerCatalog, catalogId, items)(this)
        }
    }

}
