/*
 * Builds the Room database for authentication data when this Koin definition is invoked, taking
 * the Android Context from the scope.
 */
package com.syrefen.auth

import android.content.Context
import androidx.room.Room
import com.syrefen.auth.data.AuthDatabase
import com.syrefen.auth.data.instantiateImpl
import app.di2.DefinitionParameters
import org.koin.core.scope.Scope

class AuthDatabaseDefinition : (Scope, DefinitionParameters) -> AuthDatabase {

    override fun invoke(scope: Scope, params: DefinitionParameters): AuthDatabase {
        // The scope must already hold a Context definition, or this lookup fails.
        val context: Context = scope.get()
        // The name is fixed, so every invocation opens the same database file.
        return Room.databaseBuilder<AuthDatabase>(
            context,
            "syrefen-db-auth",
            AuthDatabase::class::instantiateImpl
        ).build()
    }
}
