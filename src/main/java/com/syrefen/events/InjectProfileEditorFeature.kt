/*
 * Resolves the ProfileEditorFeature through the key factory's Koin container on each call, using
 * the unnamed definition and no parameters.
 */
package com.syrefen.events

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import profile.ProfileEditorFeature

class InjectProfileEditorFeature(thisInject: EventComponentViewKeyFactory) : () -> ProfileEditorFeature {
    /**
     * The factory is usable here only because it implements KoinComponent.
     */
    private val thisInject: KoinComponent = thisInject
    private val qualifier: Qualifier? = null
    private val parameters: ParametersDefinition? = null

    override fun invoke(): ProfileEditorFeature = thisInject.getKoin().get(qualifier, parameters)
}
