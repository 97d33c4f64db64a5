/*
 * Resolves the AppComponent from Koin on every call, with no caching here.
 */
package com.syrefen.web.js

import com.syrefen.AppComponent

private fun JsDataProvider.appComponent() = getKoin().get<AppComponent>()
