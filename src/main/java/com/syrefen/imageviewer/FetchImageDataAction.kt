package com.syrefen.imageviewer

import com.syrefen.picasso.DefaultImageDownloader
import com.syrefen.picasso.ImageData

/**
 * Fetches the data of the [ImageViewerModel.imageUrl] with the image downloader.
 */
internal class FetchImageDataAction(private val model: ImageViewerModel) {

    /**
     * Returns null when no data is fetched; ShareAction then shows an error message.
     */
    suspend operator fun invoke(): ImageData? {
        return (model.imageDownloader.value as DefaultImageDownloader).fetchImageData(model.context, model.imageUrl)
    }
}
