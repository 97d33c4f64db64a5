package com.syrefen.service.update

import db.EventStorage
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.onOptions
import org.koin.dsl.module

val koinModuleEventUpdater = module {
    // There is one updater for the whole app, and UpdateTask resolves to that same instance.
    single(definition = EventUpdaterFactory()).onOptions { bind<UpdateTask>() }
    factory(definition = ApiDataFactory())
    factory(definition = UpdateSourcesFactory())
    factory(definition = EventDataReaderFactory())
    factory(definition = EventAssetsReaderFactory())
    factory(definition = EventDataWriterFactory())
    // ApiData and EventDataWriter share this one storage.
    single<EventStorage>(definition = EventStorageFactory())
}
