/*
 * Builds the Room meetings database from a DI scope. The Android Context is taken from the scope,
 * the parameters are ignored, and the file is named syrefen-db-meetings.
 */
package com.syrefen.meetings

import android.content.Context
import androidx.room.Room
import com.syrefen.meetings.data.MeetingsDatabase
import com.syrefen.meetings.data.instantiateImpl
import app.di2.DefinitionParameters
import org.koin.core.scope.Scope

class MeetingsDatabaseDefinition : Function2<Scope, DefinitionParameters, MeetingsDatabase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MeetingsDatabase {
        val context = scope.get<Context>()
        // Each invoke builds a separate database instance. The instantiateImpl extension is the
        // factory Room uses to create MeetingsDatabase_Impl.
        return Room.databaseBuilder(
            context,
            "syrefen-db-meetings",
            MeetingsDatabase::class::instantiateImpl
        ).build()
    }
}
