/*
 * Resolves the model's EventAuthSettingsUseCase from Koin on every access, without caching it.
 */
package com.syrefen.auth.common.logininput

import com.syrefen.auth.common.state.EventAuthSettingsUseCase

internal val LoginInputModel.settingsUseCase: EventAuthSettingsUseCase
    get() = getKoin().get()
