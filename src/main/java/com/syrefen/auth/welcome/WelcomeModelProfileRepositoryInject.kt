/*
 * Provides a ProfileRepository2 lazily by asking the model's Koin container for it on each call.
 */
package com.syrefen.auth.welcome

import com.syrefen.profile.data.ProfileRepository2

class WelcomeModelProfileRepositoryInject(private val thisInject: WelcomeModel) : Function0<ProfileRepository2> {
    override operator fun invoke(): ProfileRepository2 = thisInject.getKoin().get<ProfileRepository2>(ProfileRepository2::class, null, null)
}
