/*
 * Provides the ProfileEditorFeature lazily by asking the router's Koin container for it on each
 * call.
 */
package com.syrefen.auth.welcome

import profile.ProfileEditorFeature as RouterDependency

internal class WelcomeKeyRouterInject(private val thisInject: WelcomeRouter) : Function0<RouterDependency> {
    override operator fun invoke(): RouterDependency = thisInject.getKoin().get<RouterDependency>(RouterDependency::class, null, null)
}
