package com.syrefen

import com.syrefen.flow.FlowStateStore
import com.syrefen.service.DatabaseModule
import org.koin.dsl.module

/**
 * The app's definitions, started by AppComponent. The modules of the parts join here as they come
 * into the build.
 */
val appModule = module {
    includes(DatabaseModule)
    single { FlowStateStore() }
}

/**
 * The definitions of the maps.
 */
val mapsModule = module {
}

/**
 * The definitions of the notification screens and handlers.
 */
val notificationsUiModule = module {
}
