/*
 * Supplies SessionCallbacks through a no-argument function that asks the component's Koin
 * container each time it is called.
 */
package com.syrefen.ui.session

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

class SessionCallbacksInjector(
  private val thisInject: KoinComponent,
  private val qualifier: Qualifier? = null,
  private val parameters: org.koin.core.parameter.ParametersDefinition? = null
) : () -> com.syrefen.ui.session.SessionCallbacks {
  /**
   * Missing definitions surface only when invoked.
   */
  override fun invoke(): com.syrefen.ui.session.SessionCallbacks =
    thisInject.getKoin().get(com.syrefen.ui.session.SessionCallbacks::class, qualifier, parameters)
}
