package com.syrefen.api

/** The auth calls under the name the one-time-code screen uses. */
typealias AuthApi = DefaultAuthApi
