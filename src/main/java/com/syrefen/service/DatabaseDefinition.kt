/*
 * Acts as a Koin definition function that builds the CoreDatabase. It opens a driver for the file
 * named by the qualifier's value with CoreDatabaseSchema, builds the column adapters the generated
 * database needs, and passes the driver and adapters to the CoreDatabase constructor.
 */
package com.syrefen.service

import adverts.AdvertisementAdapter
import android.content.Context
import columns.ValueAdapter
import com.syrefen.db.AdvertisementBackgroundStyle
import com.syrefen.db.AdvertisementOnTapAction
import com.syrefen.db.ColumnAdapters
import com.syrefen.db.FavoriteType
import com.syrefen.db.IndexedAdapter
import com.syrefen.db.SessionStyle
import com.syrefen.db.TagVisibility
import com.google.android.gms.internal.mlkit_vision_barcode.k0_2
import dbcore.CoreDatabase
import dbcore.CoreDatabaseSchema
import io.sentry.internal.debugmeta.c_2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import tables.TwoColumnAdapter

/**
 * Being a function of (Scope, ParametersHolder), an instance can be passed directly wherever Koin
 * takes a definition lambda.
 */
internal class DatabaseDefinition(private val databaseQualifier: StringQualifier) :
    (Scope, ParametersHolder) -> CoreDatabase {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): CoreDatabase {
        // The qualifier's value is handed to the driver, so the qualifier decides which database
        // file is used.
        val driver = k0_2.d(
            scope.get<Context>(),
            databaseQualifier.value,
            CoreDatabaseSchema,
        )

        // The enum adapters are built from each enum's values() array.
        val favoriteAdapter = TwoColumnAdapter(ValueAdapter(FavoriteType.values()), ColumnAdapters.primaryAdapter)
        val sessionAdapter = c_2(ValueAdapter(SessionStyle.values()), IndexedAdapter(2))
        // This one adapter instance is reused by the tag, advertisement and value adapters.
        val commonAdapter = ColumnAdapters.commonAdapter
        val tagAdapter = TwoColumnAdapter(ValueAdapter(TagVisibility.values()), commonAdapter)
        val advertisementAdapter = AdvertisementAdapter(
            commonAdapter,
            ValueAdapter(AdvertisementOnTapAction.values()),
            ValueAdapter(AdvertisementBackgroundStyle.values()),
            commonAdapter,
            commonAdapter,
        )
        val valueAdapter = ValueAdapter(commonAdapter)

        // The arguments are positional and must stay in the order of the CoreDatabase
        // constructor's parameters.
        return CoreDatabase(
            driver,
            advertisementAdapter,
            favoriteAdapter,
            valueAdapter,
            sessionAdapter,
            tagAdapter,
        )
    }
}
