package com.syrefen.auth.quckstart

import com.syrefen.api.DefaultAuthApi
import org.koin.core.component.inject

/** Resolves the auth API from Koin on first access. */
class InjectAuthApi(thisInject: QuickstartModel) : Lazy<DefaultAuthApi> by thisInject.inject<DefaultAuthApi>()
