/*
 * Registers the updater graph with Koin: one shared updater and one database, and a new checker,
 * set of sources, reader and writer on each lookup.
 */
package com.syrefen.service.update

import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.onOptions
import org.koin.dsl.module

val koinModuleEventUpdater = module {
    // bind adds UpdateTask as a secondary type, so both types resolve the same instance.
    single(definition = EventUpdaterFactory()).onOptions { bind<UpdateTask>() }
    // The updater database's version DAO, one for the app.
    single(definition = EventUpdaterDatabaseFactory())
    factory { ContentUpdateChecker(get()) }
    factory(definition = UpdateSourcesFactory())
    factory(definition = EventDataReaderFactory())
    factory(definition = EventAssetsReaderFactory())
    factory(definition = EventDataWriterFactory())
}
