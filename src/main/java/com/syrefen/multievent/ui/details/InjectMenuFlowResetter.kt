/*
 * Resolves the MenuFlowResetter from the given component's Koin container on every invocation.
 */
package com.syrefen.multievent.ui.details

import com.syrefen.menu.MenuFlowResetter
import org.koin.core.component.KoinComponent

class InjectMenuFlowResetter(private val koinComponent: KoinComponent) : Function0<MenuFlowResetter?> {
    override operator fun invoke(): MenuFlowResetter? = koinComponent.getKoin().get<MenuFlowResetter>()
}
