/*
 * Adapts a Koin component into a no-argument factory that resolves an AnalyticsDispatcher on
 * demand, forwarding an optional qualifier and parameters.
 */
package com.syrefen.ui.session

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.Qualifier

class AnalyticsDispatcherInjector(
  private val thisInject: KoinComponent,
  private val qualifier: Qualifier? = null,
  private val parameters: org.koin.core.parameter.ParametersDefinition? = null
) : () -> analytics.AnalyticsDispatcher {
  /**
   * Resolution runs on each invoke, not at construction.
   */
  override fun invoke(): analytics.AnalyticsDispatcher =
    thisInject.getKoin().get<analytics.AnalyticsDispatcher>(analytics.AnalyticsDispatcher::class, qualifier, parameters)
}
