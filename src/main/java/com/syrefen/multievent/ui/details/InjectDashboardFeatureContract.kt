/*
 * Looks up the DashboardFeatureContract in the given component's Koin container each time it is
 * invoked.
 */
package com.syrefen.multievent.ui.details

import com.syrefen.DashboardFeatureContract
import org.koin.core.component.KoinComponent

class InjectDashboardFeatureContract(private val koinComponent: KoinComponent) : Function0<DashboardFeatureContract?> {
    override operator fun invoke(): DashboardFeatureContract? = koinComponent.getKoin().get<DashboardFeatureContract>()
}
