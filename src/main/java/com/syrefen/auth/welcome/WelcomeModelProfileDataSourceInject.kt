/*
 * Provides a ProfileDataSource lazily by asking the model's Koin container for it on each call.
 */
package com.syrefen.auth.welcome

import com.syrefen.profile.data.ProfileDataSource

class WelcomeModelProfileDataSourceInject(private val thisInject: WelcomeModel) : Function0<ProfileDataSource> {
    override operator fun invoke(): ProfileDataSource = thisInject.getKoin().get<ProfileDataSource>(ProfileDataSource::class, null, null)
}
