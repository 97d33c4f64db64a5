package com.syrefen.imageviewer

import com.syrefen.picasso.DefaultImageDownloader

/**
 * Fetches the [ImageViewerModel.imageUrl] with the image downloader.
 */
internal class FetchImageAction(private val model: ImageViewerModel) {

    /**
     * Throws ClassCastException if the resolved downloader is not a DefaultImageDownloader.
     */
    suspend operator fun invoke() {
        (model.imageDownloader.value as DefaultImageDownloader).fetch(model.imageUrl)
    }
}
