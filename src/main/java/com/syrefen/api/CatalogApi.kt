/*
 * Fetches a catalog by id, through executeRequest's IO dispatch and error mapping.
 */
package com.syrefen.api

import app.api.MobileApi
import com.syrefen.api.common.executeRequest

class CatalogApi(private val service: MobileApi) {
    suspend fun getCatalog(catalogId: Long) = executeRequest {
        service.getCatalogRequest(catalogId)
    }
}
