/*
 * Provides an EventAuthSettingsUseCase through a zero-argument function backed by a Koin
 * component, so dependents can take a supplier and resolve the instance when they first need it.
 */
package com.syrefen.auth.selectmethod

import com.syrefen.auth.common.state.EventAuthSettingsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

/**
 * A reference to a method giving a [EventAuthSettingsUseCase] instance.
 */
class EventAuthSettingsUseCaseInjection(private val thisInject: KoinComponent) : () -> EventAuthSettingsUseCase {

    private val qualifier: Qualifier? = null
    private val parameters = null

    /**
     * Every invocation repeats the container lookup; if no matching definition exists, Koin throws
     * rather than returning.
     */
    override fun invoke(): EventAuthSettingsUseCase =
        thisInject.getKoin().get<EventAuthSettingsUseCase>(EventAuthSettingsUseCase::class, qualifier, parameters) as EventAuthSettingsUseCase
}
