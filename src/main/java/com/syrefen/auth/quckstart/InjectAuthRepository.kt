package com.syrefen.auth.quckstart

import com.syrefen.auth.data.AuthRepository
import org.koin.core.component.inject

/** Resolves the auth repository from Koin on first access. */
class InjectAuthRepository(thisInject: QuickstartModel) : Lazy<AuthRepository> by thisInject.inject<AuthRepository>()
