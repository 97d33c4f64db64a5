/*
 * Fetches the ScheduleFilterDependencies bundle from the model's Koin container on every
 * invocation.
 */
package com.syrefen.ui.schedule.tags.button

internal class ScheduleFilterDependenciesProvider(private val model: ScheduleFilterModel) : () -> ScheduleFilterDependencies {

	override fun invoke() = model.getKoin().get<ScheduleFilterDependencies>()
}
