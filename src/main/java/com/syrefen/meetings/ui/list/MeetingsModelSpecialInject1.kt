/*
 * Looks up the EventsRepository from the Koin instance the model exposes as a KoinComponent; each
 * invoke repeats the lookup, with no qualifier and no parameters.
 */
package com.syrefen.meetings.ui.list

import com.syrefen.events.EventsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MeetingsModelSpecialInject1(model: MeetingsModel) : Function0<EventsRepository> {
  val thisInject: KoinComponent = model
  val qualifier: Qualifier? = null
  val parameters: ParametersDefinition? = null

  override operator fun invoke(): EventsRepository =
      thisInject.getKoin().get<EventsRepository>(qualifier, parameters)
}
