package com.syrefen.api

import app.api.MobileApi
import com.syrefen.api.common.executeRequest
import com.syrefen.api.mobile.entities.CatalogMedia

/** The content's media: the address a catalog's video plays from. */
class ContentApi(private val service: MobileApi) {
    suspend fun getMedia(mediaId: Long): CatalogMedia = executeRequest { service.getMediaRequest(mediaId) }
}
