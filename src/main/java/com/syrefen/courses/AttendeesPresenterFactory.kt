/*
 * Koin definition function that returns a new AttendeesPresenter on each call, using neither the
 * scope nor the parameters.
 */
package com.syrefen.courses

import app.di2.DefinitionParameters
import org.koin.core.scope.Scope

internal class AttendeesPresenterFactory : (Scope, DefinitionParameters) -> AttendeesPresenter {
  override fun invoke(`$this$factory`: Scope, it: DefinitionParameters): AttendeesPresenter {
    return AttendeesPresenter()
  }
}
