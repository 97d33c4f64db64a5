/*
 * Looks up a ProfileRepository2 in the Koin container that the given ChatsBadgeSource reaches,
 * with no qualifier or parameters, as a no-argument function a lazy property can take.
 */
package com.syrefen.service

import com.syrefen.profile.data.ProfileRepository2
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ChatsBadgeProfileInjection(badgeSource: ChatsBadgeSource) : Function0<ProfileRepository2> {
    private val component: KoinComponent = badgeSource
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): ProfileRepository2 = component.getKoin().get(qualifier, parameters)
}
