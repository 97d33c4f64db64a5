/*
 * Opens the profiles Room database under the name syrefen-db-profiles, using the Context from the
 * scope and ProfileDatabaseFactory to instantiate it.
 */
package com.syrefen.profile

import android.content.Context
import androidx.room.Room
import app.compat.ChatMigration
import com.syrefen.profile.data.ProfilesDatabase
import com.syrefen.profile.data.ProfileMigration
import org.koin.core.scope.Scope
import app.di2.DefinitionParameters

class ProfilesDatabaseFactory : Function2<Scope, DefinitionParameters, ProfilesDatabase> {
  public override fun invoke(scope: Scope, params: DefinitionParameters): ProfilesDatabase {
    val context = scope.get<Context>(Context::class, null, null)
    // Migrations chain schema versions 1 to 5 one step at a time: ProfileMigration covers 1 to 2,
    // and ChatMigration covers 2 to 3, 3 to 4 and 4 to 5.
    return Room.databaseBuilder<ProfilesDatabase>(context, "syrefen-db-profiles", ProfileDatabaseFactory()).addMigrations(ProfileMigration(1, 2)).addMigrations(ChatMigration(2, 3, 6)).addMigrations(ChatMigration(3, 4, 7)).addMigrations(ChatMigration(4, 5, 8)).build()
  }
}
