package com.syrefen.auth.quckstart

import com.syrefen.auth.service.AuthServiceListener
import org.koin.core.component.inject

/** Resolves the auth service from Koin on first access. */
class InjectAuthServiceListener(thisInject: QuickstartModel) : Lazy<AuthServiceListener> by thisInject.inject<AuthServiceListener>()
