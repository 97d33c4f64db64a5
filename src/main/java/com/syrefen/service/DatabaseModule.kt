package com.syrefen.service

import dbcore.CoreDatabase
import org.koin.core.qualifier.named
import org.koin.dsl.module

val DatabaseModule = module {
    val databaseName = named("syrefen-db-core")
    // single creates one CoreDatabase per Koin container.
    single<CoreDatabase>(definition = DatabaseDefinition(databaseName))
}
