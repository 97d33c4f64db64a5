package com.syrefen.auth.quckstart

import com.syrefen.auth.common.state.CloseAuthUseCase
import org.koin.core.component.inject

/** Resolves the close-auth use case from Koin on first access. */
class InjectCloseAuthUseCase(thisInject: QuickstartModel) : Lazy<CloseAuthUseCase> by thisInject.inject<CloseAuthUseCase>()
