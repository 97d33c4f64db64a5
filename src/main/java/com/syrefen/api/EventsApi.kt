package com.syrefen.api

import app.api.MobileApi
import com.syrefen.api.common.ApiCommon
import com.syrefen.api.mobile.entities.Event

class EventsApi(private val service: MobileApi) {

    /**
     * The events of the installation [installId]; a null list from the server gives an empty one.
     */
    suspend fun getInstallEvents(installId: String): List<Event> =
        ApiCommon.call { service.getInstallEvents(installId).events.orEmpty() }
}
