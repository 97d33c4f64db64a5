package com.syrefen.auth.quckstart

import com.syrefen.auth.common.state.EventAuthSettingsUseCase
import org.koin.core.component.inject

/** Resolves the auth settings use case from Koin on first access. */
class InjectAuthSettingsUseCase(thisInject: QuickstartModel) : Lazy<EventAuthSettingsUseCase> by thisInject.inject<EventAuthSettingsUseCase>()
