/*
 * Adapts an AppComponent into a no-argument function that, on each invocation, resolves the
 * Picasso instance bound in its Koin container without qualifier or parameters.
 */
package com.syrefen

import org.koin.core.component.KoinComponent

class AppComponentInject4(thisInject : AppComponent) : () -> Any? {
  private val thisInject: KoinComponent = thisInject
  private val qualifier: org.koin.core.qualifier.Qualifier? = null
  private val parameters: org.koin.core.parameter.ParametersDefinition? = null
  
  override fun invoke(): Any? {
    return thisInject.getKoin().get<com.squareup.picasso.Picasso>(qualifier = qualifier, parameters = parameters)
  }
}
