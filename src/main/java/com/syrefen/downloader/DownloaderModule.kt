/*
 * Koin definitions for one Room database named syrefen-db-file-downloader and one
 * DefaultFileDownloader that uses it, each created once per Koin container.
 */
package com.syrefen.downloader

import android.content.Context
import androidx.room.Room
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val koinModuleDownloader = module {
    single {
        Room.databaseBuilder<DownloaderDatabase>(
            context = get<Context>(),
            name = "syrefen-db-file-downloader",
            factory = DownloaderDatabase::class::instantiateImpl
        ).build()
    }

    single {
        DefaultFileDownloader(androidContext(), get())
    }
}
