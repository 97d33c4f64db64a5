/*
 * Builds a DefaultEventUpdater from its reader, assets reader, writer, update sources, settings
 * and analytics dispatcher, all resolved from the Koin scope.
 */
package com.syrefen.service.update

import analytics.AnalyticsDispatcher
import com.syrefen.app.AppSettings
import com.syrefen.service.update.assets.EventAssetsReader
import com.syrefen.service.update.reader.EventDataReader
import com.syrefen.service.update.writer.EventDataWriter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EventUpdaterFactory : (Scope, ParametersHolder) -> DefaultEventUpdater {
    /**
     * The module holds the updater as a single, so the factory-scoped reader, assets reader and
     * writer are resolved once here and kept for the updater's lifetime.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DefaultEventUpdater =
        DefaultEventUpdater(
            scope.get<EventDataReader>(),
            scope.get<EventAssetsReader>(),
            scope.get<EventDataWriter>(),
            scope.get<UpdateSources>(),
            scope.get<AppSettings>(),
            scope.get<AnalyticsDispatcher>(),
        )
}
