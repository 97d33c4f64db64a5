/*
 * Wraps a Koin lookup of CalendarUseCase in a function value, deferring resolution until it is
 * invoked.
 */
package com.syrefen.ui.session

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

class CalendarUseCaseInjector(
  private val thisInject: KoinComponent,
  private val qualifier: Qualifier? = null,
  private val parameters: org.koin.core.parameter.ParametersDefinition? = null
) : () -> com.syrefen.domain.CalendarUseCase {
  /**
   * A null qualifier picks the unqualified definition.
   */
  override fun invoke(): com.syrefen.domain.CalendarUseCase =
    thisInject.getKoin().get(com.syrefen.domain.CalendarUseCase::class, qualifier, parameters)
}
