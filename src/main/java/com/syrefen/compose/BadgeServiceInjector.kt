/*
 * Looks up a BadgeService from the wrapped component's Koin container each time it is invoked;
 * nothing is cached.
 */
package com.syrefen.compose

import com.syrefen.badges.BadgeService
import org.koin.core.component.KoinComponent

private class BadgeServiceInjector(
    private val koinComponent: KoinComponent
) : Function0<BadgeService> {

    override fun invoke(): BadgeService =
        koinComponent.getKoin().get<BadgeService>()
}
