/*
 * Resolves MeetingsRepository from Koin through the model each time it is invoked.
 */
package com.syrefen.meetings.ui.list

import com.syrefen.meetings.data.MeetingsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MeetingsModelSpecialInject5(model: MeetingsModel) : Function0<MeetingsRepository> {
  val thisInject: KoinComponent = model
  val qualifier: Qualifier? = null
  val parameters: ParametersDefinition? = null

  /**
   * If Koin has no matching definition, the failure surfaces as a Koin exception from this call.
   */
  override operator fun invoke(): MeetingsRepository =
      thisInject.getKoin().get<MeetingsRepository>(qualifier, parameters)
}
