/*
 * Koin definition that builds the chat Room database, creating its implementation through
 * instantiateImpl and registering three SchemaMigration instances built from fixed numbers, plus
 * MIGRATION_4_5 and MIGRATION_5_6.
 */
package com.syrefen.chats

import androidx.room.Room
import queries.Migration as SchemaMigration
import com.syrefen.chats.data.ChatDatabase
import com.syrefen.chats.data.MIGRATION_4_5
import com.syrefen.chats.data.MIGRATION_5_6
import com.syrefen.chats.data.instantiateImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The database file name; changing it makes Room open a new, empty database.
 */
const val ChatDBName = "syrefen-db-chats"

/**
 * Factory definition for the database.
 */
val ChatDatabaseDefinition: (scope: Scope, parameters: ParametersHolder) -> Any = { scope, parameters ->
    Room.databaseBuilder<ChatDatabase>(scope.get(), ChatDBName) { ChatDatabase::class.instantiateImpl() }
        .addMigrations(
            SchemaMigration(1, 4, 3),
            SchemaMigration(2, 4, 3),
            SchemaMigration(3, 4, 3),
            MIGRATION_4_5,
            MIGRATION_5_6
        )
        .build()
}
