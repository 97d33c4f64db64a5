package com.syrefen.imageviewer

import com.davemorrissey.labs.subscaleview.decoder.DecoderFactory
import image.ImageDownloaderLoader
import app.image.TaggedBitmapLoader

/**
 * The image view's decoders: [D] is the decoder type the view asks for (a bitmap decoder for
 * Kind.URL, a region decoder for Kind.VIEW).
 */
class ImageViewerFactory<T : Any, D : Any>(private val argument: T, private val kind: Kind) : DecoderFactory<D> {
  /**
   * The argument must match kind, a String for URL or an ImageViewerView for VIEW, or the cast
   * throws.
   */
  @Suppress("UNCHECKED_CAST")
  override fun make(): D = when (kind) {
    Kind.URL -> TaggedBitmapLoader(argument as String)
    Kind.VIEW -> ImageDownloaderLoader((argument as ImageViewerView).imageDownloader)
  } as D

  enum class Kind { URL, VIEW }
}
