/*
 * Provides AuthRepository lazily: constructing this object only stores the model, and the Koin
 * lookup with a null qualifier and null parameters happens inside invoke.
 */
package com.syrefen.meetings.ui.list

import com.syrefen.auth.data.AuthRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MeetingsModelSpecialInject7(model: MeetingsModel) : Function0<AuthRepository> {
  val thisInject: KoinComponent = model
  val qualifier: Qualifier? = null
  val parameters: ParametersDefinition? = null

  override operator fun invoke(): AuthRepository = thisInject.getKoin().get<AuthRepository>(qualifier,
      parameters)
}
