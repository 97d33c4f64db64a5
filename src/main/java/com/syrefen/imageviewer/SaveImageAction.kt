package com.syrefen.imageviewer

import com.syrefen.picasso.DefaultImageDownloader

/**
 * Saves the image at the [ImageViewerModel.imageUrl] with the image downloader.
 */
internal class SaveImageAction(private val model: ImageViewerModel) {

    /**
     * SaveAction runs this on Dispatchers.IO, not on the caller's thread.
     */
    suspend operator fun invoke() {
        (model.imageDownloader.value as DefaultImageDownloader).fetchToGallery(model.context, model.imageUrl)
    }
}
