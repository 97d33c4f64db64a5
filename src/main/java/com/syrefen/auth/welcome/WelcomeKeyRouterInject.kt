package com.syrefen.auth.welcome

import routing.RouterDependency

/**
 * Looks up RouterDependency through Koin on every call; nothing is cached here.
 */
class WelcomeKeyRouterInject(private val thisInject: WelcomeKey.Router) : Function0<RouterDependency> {
    override operator fun invoke(): RouterDependency = thisInject.getKoin().get<RouterDependency>(RouterDependency::class, null, null)
}
