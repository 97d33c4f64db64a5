package com.syrefen.catalogs

import com.syrefen.api.CatalogApi
import com.syrefen.catalogs.data.CatalogDataSource
import org.koin.dsl.module

/**
 * The catalogs of the current event, read from the mobile API.
 */
val catalogsModule = module {
    single { CatalogApi(get()) }
    single { CatalogDataSource(get()) }
}
