/*
 * Function0 that fetches the TokenSource from Koin through the model; calling instance() repeats
 * the lookup each time.
 */
package com.syrefen.meetings.ui.list

import com.syrefen.events.TokenSource
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MeetingsModelSpecialInject2(model: MeetingsModel) : Function0<TokenSource> {
  val thisInject: KoinComponent = model
  /**
   * A null qualifier selects the unqualified TokenSource definition.
   */
  val qualifier: Qualifier? = null
  val parameters: ParametersDefinition? = null

  override operator fun invoke(): TokenSource = thisInject.getKoin().get<TokenSource>(qualifier,
      parameters)
}
