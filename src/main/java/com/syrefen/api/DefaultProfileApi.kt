package com.syrefen.api

import app.api.MobileApi
import app.api.content.EventContentApi

/**
 * The profile calls; each one is an extension function in this package that goes to [mobileApi],
 * or to [eventContentApi] for the event's profile model.
 */
class DefaultProfileApi(
    val mobileApi: MobileApi,
    val eventContentApi: EventContentApi,
)
