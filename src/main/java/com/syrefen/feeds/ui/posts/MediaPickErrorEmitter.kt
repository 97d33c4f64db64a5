/*
 * Turns a media-picker failure into a titled message event: the title is always the same, and the
 * body is chosen by the exception's type.
 */
package com.syrefen.feeds.ui.posts

import com.syrefen.R
import com.syrefen.mediapicker.MediaPicker

internal class MediaPickErrorEmitter(private val viewModel: FeedPostsViewModel, private val throwable: Throwable) {

  suspend fun run() {
    val title = viewModel.resourceProvider.getString(R.string.error_media_title)
    // The first matching exception type wins; any throwable not listed falls back to
    // error_media_other, so a new picker exception shows the generic text until it is added here.
    val message =
      viewModel.resourceProvider.getString(
        when (throwable) {
          is MediaPicker.PickUnavailableException -> R.string.error_media_pickUnavailable
          is MediaPicker.TakeUnavailableException -> R.string.error_media_takeUnavailable
          is MediaPicker.CropUnavailableException -> R.string.error_media_cropUnavailable
          is MediaPicker.UnexpectedPickResultException -> R.string.error_media_unexpectedPickResult
          is MediaPicker.UnexpectedCropResultException -> R.string.error_media_unexpectedCropResult
          is MediaPicker.NoCameraPermissionException -> R.string.error_media_noCameraPermission
          is MediaPicker.NoWriteExternalStoragePermissionException ->
            R.string.error_media_noExternalStoragePermission
          is MediaPicker.UnsupportedImageException -> R.string.error_media_unsupportedImage
          else -> R.string.error_media_other
        },
      )

    // This ShowMessage carries both a title and a body, unlike the single-argument form used by
    // the other emitters.
    viewModel.events.emit(ShowMessage(title, message))
  }
}
