package com.syrefen.service

import android.content.Context
import app.cash.sqldelight.EnumColumnAdapter
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.syrefen.db.DateAdapter
import converters.FavoriteAdapter
import database.AppDatabase
import org.koin.core.qualifier.named
import org.koin.dsl.module

val DatabaseModule = module {
    val databaseName = named("syrefen-db-core")
    // single creates one AppDatabase per Koin container; the qualifier's value is the file name.
    single<AppDatabase> {
        val driver = AndroidSqliteDriver(AppDatabase.Schema, get<Context>(), databaseName.value)
        AppDatabase(driver, FavoriteAdapter(EnumColumnAdapter(), DateAdapter))
    }
}
