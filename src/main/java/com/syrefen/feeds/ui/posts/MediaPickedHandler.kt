/*
 * Checks a picked file against a size limit, copies it into a pending attachments folder in the
 * app cache and stores the copy's uri as the picked media. Images and other files get different
 * size caps and different copy routines, selected by n_2.a. Oversized input emits a size-limit
 * message and stops. Any other failure emits only the generic media title, while cancellation is
 * rethrown so the coroutine still stops.
 */
package com.syrefen.feeds.ui.posts

import com.syrefen.R
import android.content.Context
import android.net.Uri
import android.text.format.Formatter
import com.syrefen.getOrCreateDirectory
import com.syrefen.mediapicker.PickedMedia
import com.google.android.gms.internal.mlkit_vision_common.n_2
import com.google.android.gms.internal.mlkit_vision_common.t3_2
import java.io.File
import java.util.concurrent.CancellationException

internal class MediaPickedHandler(
  private val viewModel: FeedPostsViewModel,
  private val media: PickedMedia,
  private val context: Context
) {

  suspend fun run() {
    try {
      val size = media.size
      // The cap is in decimal megabytes: an image gets 10 * 1_000_000 = 10,000,000 bytes and other
      // files get 50,000,000. A 12,000,000-byte image is rejected, while a 12,000,000-byte file is
      // accepted.
      val maxSize = (if (n_2.a(media)) MAX_IMAGE_SIZE_MB else MAX_FILE_SIZE_MB) * 1_000_000L

      // A null size skips the check, so media of unknown size is copied regardless of how large it
      // is.
      if (size != null && size > maxSize) {
        val title = viewModel.resourceProvider.getString(R.string.error_media_title)
        val arg = Formatter.formatShortFileSize(viewModel.resourceProvider.context, maxSize)
        val message = viewModel.resourceProvider.getString(R.string.error_media_sizeLimitPattern, arg)

        viewModel.events.emit(ShowMessage(title, message))
        return
      }

      val directory = context.cacheDir.getOrCreateDirectory(ATTACHMENTS_DIR).getOrCreateDirectory(PENDING_DIR)

      // Only the last path segment of the media name is kept, and the canonical check rejects
      // names such as ".." that would still resolve outside the pending folder; the thrown
      // exception ends in the generic message.
      val file = File(directory, File(media.name).name)
      if (!file.canonicalPath.startsWith(directory.canonicalPath + File.separator)) {
        throw IllegalArgumentException("Invalid media name")
      }
      // An earlier file with the same name is removed before the copy is written.
      file.delete()

      if (n_2.a(media)) {
        viewModel.copyImage(context, media.uri, file)
      } else {
        t3_2.a(context, file, media.uri)
      }

      // pickedMedia is switched to the cached file only after the copy succeeded; until then it
      // still holds the picker's uri.
      viewModel.pickedMedia.value = media.copy(uri = Uri.fromFile(file))
    } catch (cancellationException: CancellationException) {
      throw cancellationException
    } catch (ignored: Throwable) {
      val message = viewModel.resourceProvider.getString(R.string.error_media_title)
      viewModel.events.emit(ShowMessage(message))
    }
  }

  companion object {
    private const val ATTACHMENTS_DIR = "feeds-attachments"

    private const val PENDING_DIR = "pending"

    const val MAX_IMAGE_SIZE_MB = 10L

    const val MAX_FILE_SIZE_MB = 50L
  }
}
