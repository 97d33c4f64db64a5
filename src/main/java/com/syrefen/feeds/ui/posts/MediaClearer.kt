/*
 * Deletes what V_2.b returns for the attached media's uri, ignoring any error, then clears
 * pickedMedia; with nothing attached, only the reset runs.
 */
package com.syrefen.feeds.ui.posts

import com.google.android.gms.internal.mlkit_vision_barcode.V_2

internal class MediaClearer(private val viewModel: FeedPostsViewModel) {

  fun run() {
    val attached = viewModel.pickedMedia.value
    attached?.also {
      try {
        V_2.b(it.uri).delete()
      } catch (ignored: Throwable) {
      }
    }
    viewModel.pickedMedia.value = null
  }
}
