/*
 * Resolves an AppMarker from the wrapped component's Koin container on every invocation.
 */
package com.syrefen.compose

import com.syrefen.app.AppMarker
import org.koin.core.component.KoinComponent

private class AppMarkerInjector(
    private val koinComponent: KoinComponent
) : Function0<AppMarker> {
    override fun invoke(): AppMarker {
        return koinComponent.getKoin().get<AppMarker>()
    }
}
