/*
 * Resolves the TokenSource from Koin on every call, with no caching here.
 */
package com.syrefen.web.js

import com.syrefen.events.TokenSource

private fun JsDataProvider.tokenSource() = getKoin().get<TokenSource>()
