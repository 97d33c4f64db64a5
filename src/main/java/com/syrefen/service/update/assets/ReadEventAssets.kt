package com.syrefen.service.update.assets

import com.syrefen.service.update.reader.EventData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * The work of EventAssetsReader.read: the images of the event's branding (menu background and
 * menu logos) are fetched into the image cache before the content is written, so the event opens
 * with them. A failed image fails the update.
 */
suspend fun readEventAssets(data: EventData, reader: EventAssetsReader) = withContext(Dispatchers.IO) {
    val branding = data.request.settings.branding
    listOfNotNull(branding.menuBackground, branding.topMenuLogo?.image, branding.bottomMenuLogo?.image)
        .filter(String::isNotEmpty)
        .map { url -> async { reader.imageLoader.fetch(url) } }
        .awaitAll()
    Unit
}
