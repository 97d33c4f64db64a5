/*
 * Serves as a Koin definition body that builds a database object on demand. invoke takes the
 * Android Context from the given scope and opens a driver on the configured database name with the
 * schema that matches kind. It then passes that driver, with column adapters, to the matching
 * implementation. Every call creates a new driver and new adapters.
 */
package com.syrefen.feeds

import android.content.Context
import com.syrefen.db.ColumnAdapter
import com.syrefen.db.DatabaseAdapters
import com.google.android.gms.common.api.d_2
import com.google.android.gms.internal.mlkit_vision_barcode.k0_2
import converters.Converter
import enumadapters.EnumAdapter
import eventconfig.FeedConfig
import feedadapters.FeedColumnAdapter
import feeddb.FeedDatabaseImpl
import feeddb.FeedSchema
import localdb.LocalDatabaseImpl
import localdb.LocalSchema
import mappedadapters.MappedAdapter
import org.koin.core.scope.Scope
import app.di2.DefinitionParameters
import valuemapping.ValueMapper
import wrappedadapters.WrappedAdapter

/**
 * Creates one of two databases on the same configured database name;
 * [kind] 0 selects the feed database, anything else the local database.
 */
class FeedDefinitionFactory(
    private val config: FeedConfig,
    private val kind: Int
) : Function2<Scope, DefinitionParameters, Any> {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): Any =
        when (kind) {
            0 -> {
                // The Context comes from the scope, so the scope must already hold a Context
                // definition or get throws.
                val driver = k0_2.d(scope.get<Context>(), config.databaseName, FeedSchema)
                val adapter: ColumnAdapter = DatabaseAdapters.shared
                val feedAdapter = FeedColumnAdapter(6)
                // FeedStyle and FeedPostingMode values each get their own EnumAdapter, and d_2
                // takes both to produce the settings adapter.
                val styleAdapter = EnumAdapter(FeedStyle.values())
                val postingModeAdapter = EnumAdapter(FeedPostingMode.values())
                val settingsAdapter = d_2(styleAdapter, postingModeAdapter)
                FeedDatabaseImpl(driver, feedAdapter, settingsAdapter)
            }
            else -> {
                val driver = k0_2.d(scope.get<Context>(), config.databaseName, LocalSchema)
                val valueMapper = ValueMapper(21)
                val adapter: ColumnAdapter = DatabaseAdapters.shared
                val mappedAdapter = MappedAdapter(valueMapper)
                val wrappedAdapter = WrappedAdapter(Converter(21))
                LocalDatabaseImpl(driver, mappedAdapter, wrappedAdapter)
            }
        }
}
