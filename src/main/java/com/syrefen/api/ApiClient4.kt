package com.syrefen.api

import app.api.MobileApi

/**
 * The mobile API client of the attendees' pages and the event updater.
 */
class ApiClient4(service: MobileApi) : ApiClient(service)
