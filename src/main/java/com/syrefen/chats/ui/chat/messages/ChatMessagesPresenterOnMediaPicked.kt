/*
 * Checks a picked file's size against the model's limit, then saves it and gives the saved result
 * to both the view and the presenter's pickedMedia.
 */
package com.syrefen.chats.ui.chat.messages

import com.syrefen.R
import android.text.format.Formatter
import com.syrefen.mediapicker.PickedMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal suspend fun ChatMessagesPresenter.onMediaPicked(
    pickedMedia: PickedMedia,
) = runCatching {
    val maxSize = pickedMedia.size
    val maxMediaSize = withContext(Dispatchers.IO) { model.getMaxMediaSize() }

    // A null size skips the check; otherwise, for example, 12 MB against a 10 MB limit shows the
    // alert and stops before saving.
    if (maxSize != null && maxSize > maxMediaSize) {
        view?.let {
            val title = context.getString(R.string.errorTitle)
            val message = context.getString(
                R.string.chatMessageMaxSizeErrorMessage,
                Formatter.formatShortFileSize(context, maxMediaSize),
            )

            it.showAlert(title, message)
        }

        return@runCatching
    }

    val savedMedia = withContext(Dispatchers.IO) { model.savePickedMedia(pickedMedia) }
    view?.setPickedMedia(savedMedia)
    this.pickedMedia = savedMedia
}.onFailure {
    // Cancellation is rethrown; any other failure shows a generic alert.
    if (it is CancellationException) {
        throw it
    }

    view?.showAlert(
        title = null,
        message = context.getString(R.string.errorTitle),
    )
}
