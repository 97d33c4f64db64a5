/*
 * Each call resolves a ScheduleEnabledSource from the component's Koin container, with no
 * qualifier and no parameters.
 */
package com.syrefen.ui.schedule.regular

import com.syrefen.domain.ScheduleEnabledSource
import com.syrefen.ui.schedule.endless.EndlessSchedulePagerComponent

class InjectScheduleEnabledSource(component: EndlessSchedulePagerComponent) : Function0<ScheduleEnabledSource> {

    private val thisInject = component
    private val qualifier = null
    private val parameters = null

    /**
     * Koin resolves the instance on every invoke, so the result is not cached here.
     */
    override fun invoke(): ScheduleEnabledSource = thisInject.getKoin().get(ScheduleEnabledSource::class, qualifier, parameters)
}
