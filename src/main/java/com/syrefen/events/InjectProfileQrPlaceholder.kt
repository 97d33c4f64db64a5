/*
 * Provides the ProfileQrPlaceholder by asking the key factory's Koin container for it every time
 * it is invoked.
 */
package com.syrefen.events

import com.syrefen.qr.profile.ProfileQrPlaceholder
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class InjectProfileQrPlaceholder(thisInject: EventComponentViewKeyFactory) : () -> ProfileQrPlaceholder {
    private val thisInject: KoinComponent = thisInject
    private val qualifier: Qualifier? = null
    /**
     * No parameters are passed to the definition that builds it.
     */
    private val parameters: ParametersDefinition? = null

    override fun invoke(): ProfileQrPlaceholder = thisInject.getKoin().get(qualifier, parameters)
}
