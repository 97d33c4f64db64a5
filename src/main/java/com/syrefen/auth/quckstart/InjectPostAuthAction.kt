package com.syrefen.auth.quckstart

import com.syrefen.auth.common.state.PostAuthActionUseCase
import org.koin.core.component.inject

/** Resolves the post-auth action from Koin on first access. */
class InjectPostAuthAction(thisInject: QuickstartModel) : Lazy<PostAuthActionUseCase> by thisInject.inject<PostAuthActionUseCase>()
