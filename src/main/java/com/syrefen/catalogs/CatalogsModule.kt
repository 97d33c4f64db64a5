/*
 * Registers the catalog feature with Koin. The API client, data source, feature and router are
 * shared singletons. The row mapper is built anew for each request from a parameter the caller
 * passes. The catalog and search view models take part of their arguments from the caller and the
 * rest from the container.
 */
package com.syrefen.catalogs

import com.syrefen.CatalogFeature
import com.syrefen.api.CatalogApi
import com.syrefen.app.AppMarkerD
import com.syrefen.app.ResourceProvider
import com.syrefen.catalogs.catalog.CatalogMarker
import com.syrefen.catalogs.catalog.CatalogViewModel
import com.syrefen.catalogs.catalog.CatalogViewParams
import com.syrefen.catalogs.catalog.DefaultCatalogRouter
import com.syrefen.catalogs.catalog.module.CatalogItemMapper
import com.syrefen.catalogs.data.CatalogDataSource
import com.syrefen.catalogs.search.CatalogSearchViewModel
import com.syrefen.richtext.RichTextBlock
import com.syrefen.richtext.RichTextRenderer
import com.syrefen.ui.apppath.AppPathRouter
import com.syrefen.web.WebViewFactory
import com.google.android.gms.internal.mlkit_vision_barcode.S_2
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * The catalogs of the current event, read from the mobile API, and the catalog screen's view
 * model, row mapper and router.
 */
val catalogsModule = module {
    single { CatalogApi(get()) }
    single { CatalogDataSource(get()) }
    single { CatalogFeature() }
    // The bound RichTextBlock must be a RichTextRenderer or the cast throws; params.get() takes
    // the caller's first parameter.
    factory { params -> CatalogItemMapper(get<RichTextBlock>() as RichTextRenderer, params.get(), S_2.c(androidContext())) }
    // AppMarkerD must resolve to an AppPathRouter for this cast to hold.
    single<CatalogMarker> { DefaultCatalogRouter(get<AppMarkerD>() as AppPathRouter, WebViewFactory(), get(), get(), get(), get(), get(), get()) }
    // The caller passes a CatalogViewParams and a ResourceProvider, both picked out by type; the
    // eight other arguments come from the container.
    viewModel { params ->
        CatalogViewModel(
            params.get<CatalogViewParams>(), get(), get(), get(), get(), get(), get(), get(), get(),
            params.get<ResourceProvider>()
        )
    }
    // Only the first argument comes from the caller's parameters.
    viewModel { params -> CatalogSearchViewModel(params.get(), get(), get(), get(), get(), get(), get(), get()) }
}
