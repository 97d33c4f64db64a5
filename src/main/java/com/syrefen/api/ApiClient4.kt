package com.syrefen.api

import app.api.MobileApi
import com.syrefen.api.common.executeRequest
import com.syrefen.api.mobile.entities.Attendees
import com.syrefen.api.mobile.entities.Page

/**
 * The mobile API client of the attendees' pages and the event updater.
 */
class ApiClient4(service: MobileApi) : ApiClient(service)

/** Page [page] (from 1) of [size] attendees of the current event in [locale], matching [query] when given. */
suspend fun ApiClient4.fetchPage(locale: String, page: Int, size: Int, query: String?): Page<Attendees.Item> =
    executeRequest { service.getAttendeesPage(locale, page, size, query) }
