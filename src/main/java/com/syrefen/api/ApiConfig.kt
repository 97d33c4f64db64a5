package com.syrefen.api

/** The API's environment (base URL, cache directory, headers) under the name some definitions use. */
typealias ApiConfig = app.api.ApiEnvironment
