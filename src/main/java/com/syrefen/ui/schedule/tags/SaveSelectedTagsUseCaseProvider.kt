/*
 * Resolves a SaveSelectedTagsUseCase from the given component's Koin container on each invocation,
 * so it can be used as a plain function that returns the use case.
 */
package com.syrefen.ui.schedule.tags

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * A provider for the use case which saves the selected tags.
 */
internal class SaveSelectedTagsUseCaseProvider(
    private val koinComponent: KoinComponent
) : () -> SaveSelectedTagsUseCase {
    
    /**
     * Null selects the unqualified definition.
     */
    private val qualifier: Qualifier? = null
    
    /**
     * Null passes no injection parameters to it.
     */
    private val parameters: ParametersDefinition? = null
    
    override fun invoke(): SaveSelectedTagsUseCase = koinComponent.getKoin().run {
        get(
            SaveSelectedTagsUseCase::class,
            qualifier,
            parameters
        )
    }
}
