/*
 * Resolves the AnalyticsDispatcher from the model's Koin container; the fields fix the lookup to
 * the default definition with no qualifier and no parameters.
 */
package com.syrefen.meetings.ui.list

import analytics.AnalyticsDispatcher
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class MeetingsModelSpecialInject8(model: MeetingsModel) : Function0<AnalyticsDispatcher> {
  val thisInject: KoinComponent = model
  val qualifier: Qualifier? = null
  val parameters: ParametersDefinition? = null

  override operator fun invoke(): AnalyticsDispatcher = thisInject.getKoin().get<AnalyticsDispatcher>(qualifier,
      parameters)
}
