/*
 * Holds what a fetch needs: the flow context, the image URL, the save flag, a lazily injected
 * Picasso loader and a cache directory name built from the package name. The fetch runs
 * FetchImageAction on the IO dispatcher.
 */
package com.syrefen.imageviewer

import com.syrefen.picasso.PicassoLoader
import flow.o_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ImageViewerModel(
  val context: o_2,
  val imageUrl: String,
  val fullSize: Boolean,
  title: String
) : KoinComponent {
  val imageDownloader: Lazy<PicassoLoader> = inject()
  val cacheDir = "${context.packageName}.imageviewer"

  suspend fun fetchImage() {
    withContext(Dispatchers.IO) {
      FetchImageAction(this@ImageViewerModel).invoke()
    }
  }
}
