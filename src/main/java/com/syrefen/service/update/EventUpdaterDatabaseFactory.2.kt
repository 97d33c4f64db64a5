package com.syrefen.service.update

import android.content.Context
import androidx.room.Room
import com.syrefen.service.update.db.EventUpdaterDatabase
import eventdb.ApiData
import eventdb.UpdaterMigration
import eventdb.instantiateImpl
import org.koin.core.scope.Scope

/**
 * Builds the updater's Room database and exposes its ApiData. The registered migration lets an
 * existing database file be upgraded on open instead of failing.
 */
internal class EventUpdaterDatabaseFactory :
    (Scope, org.koin.core.parameter.ParametersHolder) -> ApiData {

    override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder): ApiData {
        val context = scope.get<Context>()

        return Room
            .databaseBuilder(
                context,
                "syrefen-db-events-updater",
                EventUpdaterDatabase::class::instantiateImpl
            )
            .addMigrations(UpdaterMigration(1, 2, 0))
            .build()
            .apiData()
    }
}
