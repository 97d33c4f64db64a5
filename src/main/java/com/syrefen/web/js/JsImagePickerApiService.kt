/*
 * Resolves the ApiService from Koin on every call, with no caching here.
 */
package com.syrefen.web.js

import com.syrefen.api.ApiService

private fun JsImagePicker.apiService() = getKoin().get<ApiService>()
