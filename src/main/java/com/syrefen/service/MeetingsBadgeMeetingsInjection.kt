/*
 * Looks up a MeetingsRepository2 in the Koin container that the given MeetingsBadgeSource reaches,
 * with no qualifier or parameters, as a no-argument function a lazy property can take.
 */
package com.syrefen.service

import com.syrefen.meetings.data.MeetingsRepository2
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MeetingsBadgeMeetingsInjection(badgeSource: MeetingsBadgeSource) : Function0<MeetingsRepository2> {
    private val component: KoinComponent = badgeSource
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): MeetingsRepository2 = component.getKoin().get(qualifier, parameters)
}
