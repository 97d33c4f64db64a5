package com.syrefen.imageviewer

import com.syrefen.picasso.PicassoLoader
import org.koin.core.component.KoinComponent

/**
 * Resolves the image downloader from Koin.
 *
 * @property koin Koin component.
 */
internal class ImageDownloaderProvider(private val koin: KoinComponent) : () -> PicassoLoader {

    override fun invoke(): PicassoLoader {
        // Resolved with no qualifier and no parameters; Koin throws if no PicassoLoader is
        // defined.
        return koin.getKoin().get(PicassoLoader::class, null, null)
    }
}
