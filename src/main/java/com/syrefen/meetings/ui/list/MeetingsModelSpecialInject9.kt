/*
 * Resolves the AuthServiceFactory from Koin through the model; authorizeMeetings invokes it,
 * creates a service from a ModalAuthBehaviour for the meeting, and executes it.
 */
package com.syrefen.meetings.ui.list

import com.syrefen.auth.service.AuthServiceFactory
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MeetingsModelSpecialInject9(model: MeetingsModel) : Function0<AuthServiceFactory> {
  val thisInject: KoinComponent = model
  val qualifier: Qualifier? = null
  val parameters: ParametersDefinition? = null

  override operator fun invoke(): AuthServiceFactory = thisInject.getKoin().get<AuthServiceFactory>(qualifier,
      parameters)
}
