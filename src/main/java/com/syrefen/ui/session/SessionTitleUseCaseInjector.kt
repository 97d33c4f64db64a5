/*
 * Lets code hold a SessionTitleUseCase provider as a function type, resolving the instance from
 * Koin with the stored qualifier and parameters.
 */
package com.syrefen.ui.session

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

class SessionTitleUseCaseInjector(
  private val thisInject: KoinComponent,
  private val qualifier: Qualifier? = null,
  private val parameters: org.koin.core.parameter.ParametersDefinition? = null
) : () -> com.syrefen.domain.SessionTitleUseCase {
  /**
   * Holds no cached instance.
   */
  override fun invoke(): com.syrefen.domain.SessionTitleUseCase =
    thisInject.getKoin().get(com.syrefen.domain.SessionTitleUseCase::class, qualifier, parameters)
}
