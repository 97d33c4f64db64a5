/*
 * Wraps the Koin lookup of IntervalsRepository as a Function0 bound to the model, so the
 * dependency is resolved only when invoked rather than at construction.
 */
package com.syrefen.meetings.ui.list

import com.syrefen.meetings.data.IntervalsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MeetingsModelSpecialInject6(model: MeetingsModel) : Function0<IntervalsRepository> {
  val thisInject: KoinComponent = model
  val qualifier: Qualifier? = null
  val parameters: ParametersDefinition? = null

  override operator fun invoke(): IntervalsRepository = thisInject.getKoin().get<IntervalsRepository>(qualifier,
      parameters)
}
