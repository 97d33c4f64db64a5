package com.syrefen.imageviewer

import factory.InstanceFactory
import image.ImageDownloaderLoader
import app.image.TaggedBitmapLoader

class ImageViewerFactory<T : Any>(private val argument: T, private val kind: Kind) : InstanceFactory {
  /**
   * The argument must match kind, a String for URL or an ImageViewerView for VIEW, or the cast
   * throws.
   */
  override fun create(): Any? = when (kind) {
    Kind.URL -> TaggedBitmapLoader(argument as String)
    Kind.VIEW -> ImageDownloaderLoader((argument as ImageViewerView).imageDownloader)
  }

  enum class Kind { URL, VIEW }
}
