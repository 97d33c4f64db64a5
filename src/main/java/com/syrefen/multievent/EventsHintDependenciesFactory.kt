/*
 * Builds EventsHintDependencies by resolving an AppMarkerD and a Navigator from the given scope,
 * in constructor order, without reading the definition parameters.
 */
package com.syrefen.multievent

import com.syrefen.app.AppMarkerD
import com.syrefen.app.Navigator
import com.syrefen.multievent.ui.hint.EventsHintDependencies
import app.di2.DefinitionParameters
import org.koin.core.scope.Scope

class EventsHintDependenciesFactory : (Scope, DefinitionParameters) -> EventsHintDependencies {

  override fun invoke(scope: Scope, parameters: DefinitionParameters): EventsHintDependencies {
    return EventsHintDependencies(
      scope.get<AppMarkerD>(),
      scope.get<Navigator>()
    )
  }
}
