/*
 * Saves the model's image to the gallery while the save button is disabled and a progress view is
 * shown. On success the progress completes. On failure the error is logged, progress is hidden and
 * a message is shown.
 */
package com.syrefen.imageviewer

import com.syrefen.ui.widget.CompletableProgressView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Save a photo.
 */
internal class SaveAction(
    private val presenter: ImageViewerPresenter,
    private val view: ImageViewerView,
) {

    suspend operator fun invoke() {
        val progress = view.binding.saveProgress as CompletableProgressView
        try {
            view.setSaveButtonEnabled(false)
            progress.show()

            // Only the downloader call moves to Dispatchers.IO, and the view calls around it stay
            // on the caller's context.
            withContext(Dispatchers.IO) {
                SaveImageAction(presenter.model).invoke()
            }

            view.setSaveButtonEnabled(true)
            progress.complete()
        } catch (e: CancellationException) {
            // Rethrown so a cancelled coroutine is not logged or shown as a failed save.
            throw e
        } catch (e: Throwable) {
            Logger.log("ImageViewer", 4, "Unable to save photo", e)
            view.setSaveButtonEnabled(true)
            progress.hide()
            // UnsupportedOperationException gets its own string, and every other error gets a
            // second one.
            view.showMessage(
                when (e) {
                    is UnsupportedOperationException -> {
                        presenter.context.getString(
                            2131952139,
                        )
                    }
                    else -> presenter.context.getString(
                        2131952138,
                    )
                },
            )
        }
    }
}
