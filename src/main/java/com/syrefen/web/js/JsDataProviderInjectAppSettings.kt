/*
 * Resolves the AppSettings from Koin on every call, with no caching here.
 */
package com.syrefen.web.js

import com.syrefen.app.AppSettings

private fun JsDataProvider.appSettings() = getKoin().get<AppSettings>()
