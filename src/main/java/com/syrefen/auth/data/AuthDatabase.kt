package com.syrefen.auth.data

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Room generates the implementation; the sign-in history is reached through authDataStore().
 */
@Database(entities = [AuthEntity::class], version = 1)
abstract class AuthDatabase : RoomDatabase() {
    abstract fun authDataStore(): AuthDataStore
}
