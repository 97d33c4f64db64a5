/*
 * Opens the updater's Room database under a fixed file name, adds the migration from version 1 to
 * 2, and returns its queries as ApiData.
 */
package com.syrefen.service.update

import android.content.Context
import androidx.room.Room
import com.syrefen.service.update.db.EventUpdaterDatabase
import com.syrefen.service.update.db.EventUpdaterDatabase_Impl
import eventdb.ApiData
import eventdb.UpdaterMigration
import com.syrefen.service.update.db.instantiateImpl
import kotlin.reflect.KClass
import org.koin.core.scope.Scope

internal class EventUpdaterDatabaseFactory(
    private val receiver: KClass<*>? = null,
) : (Scope, org.koin.core.parameter.ParametersHolder) -> ApiData {
    operator fun invoke(): EventUpdaterDatabase_Impl = EventUpdaterDatabase_Impl()

    override fun invoke(scope: Scope, params: org.koin.core.parameter.ParametersHolder): ApiData {
        val context = scope.get<Context>()

        // Each call builds a new database instance; because koinModuleEventUpdater registers this
        // as a single, one instance is kept per Koin application.
        return Room
            .databaseBuilder(
                context,
                "syrefen-db-events-updater",
                EventUpdaterDatabase::class::instantiateImpl
            )
            .addMigrations(UpdaterMigration(1, 2, 0))
            .build()
            .queries()
    }
}
