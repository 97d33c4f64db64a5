/*
 * Resolves the ProfileRepository from Koin through the model.
 */
package com.syrefen.meetings.ui.list

import com.syrefen.profile.data.ProfileRepository
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MeetingsModelSpecialInject3(model: MeetingsModel) : Function0<ProfileRepository> {
  /**
   * This assignment compiles only because MeetingsModel implements KoinComponent; that component's
   * Koin instance serves the lookup.
   */
  val thisInject: KoinComponent = model
  val qualifier: Qualifier? = null
  val parameters: ParametersDefinition? = null

  override operator fun invoke(): ProfileRepository =
      thisInject.getKoin().get<ProfileRepository>(qualifier, parameters)
}
