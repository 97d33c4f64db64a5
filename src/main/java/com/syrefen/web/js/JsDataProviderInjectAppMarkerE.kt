/*
 * Resolves the AppMarker from Koin on every call, with no caching here.
 */
package com.syrefen.web.js

import com.syrefen.app.AppMarker

private fun JsDataProvider.appMarker() = getKoin().get<AppMarker>()
