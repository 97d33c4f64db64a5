/*
 * Resolves the DeviceId from Koin on every call, with no caching here.
 */
package com.syrefen.web.js

import device.DeviceId

private fun JsDataProvider.deviceId() = getKoin().get<DeviceId>()
