package com.syrefen.auth.quckstart

import com.syrefen.auth.common.state.AuthStringsUseCase
import org.koin.core.component.inject

/** Resolves the auth strings use case from Koin on first access. */
class InjectAuthStringsUseCase(thisInject: QuickstartModel) : Lazy<AuthStringsUseCase> by thisInject.inject<AuthStringsUseCase>()
