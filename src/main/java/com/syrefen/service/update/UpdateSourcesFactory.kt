/*
 * Builds UpdateSources from the events repository, token source, API client and
 * ContentUpdateChecker. The module's checker definition is a factory, so each call gets a new
 * checker.
 */
package com.syrefen.service.update

import com.syrefen.api.ApiClient
import com.syrefen.events.TokenSource
import com.syrefen.multievent.data.EventsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateSourcesFactory : (Scope, ParametersHolder) -> UpdateSources {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UpdateSources =
        UpdateSources(
            scope.get<EventsRepository>(),
            scope.get<TokenSource>(),
            scope.get<ApiClient>(),
            scope.get<ContentUpdateChecker>(),
        )
}
