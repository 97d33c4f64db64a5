/*
 * Turns a Koin component into a callable that fetches FavoriteSessionUseCase from its container,
 * with the qualifier and parameters fixed at construction.
 */
package com.syrefen.ui.session

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

class FavoriteSessionUseCaseInjector(
  private val thisInject: KoinComponent,
  private val qualifier: Qualifier? = null,
  private val parameters: org.koin.core.parameter.ParametersDefinition? = null
) : () -> com.syrefen.domain.FavoriteSessionUseCase {
  /**
   * Each call repeats the lookup.
   */
  override fun invoke(): com.syrefen.domain.FavoriteSessionUseCase =
    thisInject.getKoin().get(com.syrefen.domain.FavoriteSessionUseCase::class, qualifier, parameters)
}
