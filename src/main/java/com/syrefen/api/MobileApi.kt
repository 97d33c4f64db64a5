package com.syrefen.api

/** The mobile REST API under the name some definitions use. */
typealias MobileApi = app.api.MobileApi
