package com.syrefen.service.appupdate

import com.syrefen.api.config.ConfigApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Returns a Lazy, so ConfigApi is only resolved on first access of value.
 */
internal fun KoinComponent.injectApiClient() = inject<ConfigApi>()
