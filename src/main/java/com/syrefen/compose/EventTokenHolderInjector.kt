/*
 * Fetches an EventTokenHolder from the wrapped component's Koin container on each call, as a
 * no-argument function.
 */
package com.syrefen.compose

import com.syrefen.events.EventTokenHolder
import org.koin.core.component.KoinComponent

private class EventTokenHolderInjector(
    private val koinComponent: KoinComponent
) : Function0<EventTokenHolder> {

    override fun invoke(): EventTokenHolder =
        koinComponent.getKoin().get<EventTokenHolder>()
}
