package com.syrefen.picasso

import android.os.StatFs
import com.squareup.picasso.Downloader
import com.squareup.picasso.LruCache
import com.squareup.picasso.Picasso
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * The image client: Picasso over OkHttpDownloader, with its own disk cache, and the PicassoLoader
 * that the image viewer and the asset reader use.
 */
val picassoModule = module {
    single { OkHttpDownloader(get(named("picasso-okhttp"))) } bind Downloader::class
    single<com.squareup.picasso.Cache> { BitmapCache(LruCache(androidContext())) }
    single {
        Picasso.Builder(androidContext())
            .downloader(get<OkHttpDownloader>())
            .memoryCache(get())
            .build()
    }
    single<PicassoLoader> { DefaultImageDownloader(get()) }
    single(named("picasso-okhttp")) {
        OkHttpClient.Builder()
            .cache(get<Cache>(named("picasso-cache")))
            .build()
    }
    single(named("picasso-cache")) {
        val file = File(androidContext().cacheDir, "picasso-cache")
        // The directory is created first so that StatFs can read the filesystem at an existing
        // path.
        if (!file.exists()) {
            file.mkdirs()
        }
        // 10 MB unless the disk size can be read
        var size = 10485760L
        try {
            val fs = StatFs(file.absolutePath)
            // 2% of the partition that holds the cache directory.
            size = fs.blockCountLong * fs.blockSizeLong / 50
        } catch (e: IllegalArgumentException) {
        }
        // Between 10 MB and 200 MB
        Cache(file, Math.max(Math.min(size, 209715200L), 10485760L))
    }
}
