/*
 * Fetches the concrete DefaultAttendeesRepository from Koin on each invoke, through the model's
 * KoinComponent, with a null qualifier.
 */
package com.syrefen.meetings.ui.list

import com.syrefen.attendees.data.DefaultAttendeesRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MeetingsModelSpecialInject4(model: MeetingsModel) : Function0<DefaultAttendeesRepository> {
  val thisInject: KoinComponent = model
  val qualifier: Qualifier? = null
  /**
   * No parameters are passed, so the definition must be resolvable without injected arguments.
   */
  val parameters: ParametersDefinition? = null

  override operator fun invoke(): DefaultAttendeesRepository =
      thisInject.getKoin().get<DefaultAttendeesRepository>(qualifier, parameters)
}
