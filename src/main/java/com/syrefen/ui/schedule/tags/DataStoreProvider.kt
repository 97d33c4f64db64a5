/*
 * Resolves a DataStore from the given component's Koin container on each invocation, so it can be
 * used as a plain function returning DataStore.
 */
package com.syrefen.ui.schedule.tags

import com.syrefen.data.DataStore
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * A provider for [DataStore].
 */
internal class DataStoreProvider(
    private val koinComponent: KoinComponent
) : () -> DataStore {
    
    /**
     * Null selects the unqualified DataStore definition.
     */
    private val qualifier: Qualifier? = null
    
    /**
     * Null passes no injection parameters.
     */
    private val parameters: ParametersDefinition? = null
    
    override fun invoke(): DataStore = koinComponent.getKoin().run {
        get(
            DataStore::class,
            qualifier,
            parameters
        )
    }
}
