/*
 * Shares the model's image by fetching its data on Dispatchers.IO, then passing the file, MIME
 * type and cache directory to Z3_2.f. A message is shown if no data comes back, if that call
 * returns false, or if anything throws. The share button is disabled for the attempt and
 * re-enabled in finally after a 700 ms delay.
 */
package com.syrefen.imageviewer

import com.google.android.gms.internal.mlkit_vision_common.Z3_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * Share a photo.
 */
internal class ShareAction(private val presenter: ImageViewerPresenter) {

    suspend operator fun invoke() {
        val model = presenter.model
        try {
            // Safe calls skip every view update while presenter.view is null.
            presenter.view?.setShareButtonEnabled(false)

            val data = withContext(Dispatchers.IO) {
                FetchImageDataAction(model).invoke()
            } ?: return noAnalyticsCanShare()

            if (
                !Z3_2.f(
                    presenter.context,
                    model.cacheDir,
                    data.file,
                    data.mimeType,
                )
            ) {
                return noAnalyticsCannotShare()
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation bypasses the logging and message.
            throw e
        } catch (e: Throwable) {
            Logger.log("ImageViewer", 4, "Unable to share photo", e)
            presenter.view?.showMessage(
                when (e) {
                    is UnsupportedOperationException -> {
                        presenter.context.getString(
                            2131952139,
                        )
                    }
                    else -> presenter.context.getString(
                        2131952140,
                    )
                },
            )
        } finally {
            // This pause also follows early returns and caught errors before the button comes
            // back.
            delay(700L)
            presenter.view?.setShareButtonEnabled(true)
        }
    }

    private fun noAnalyticsCanShare() {
        presenter.view?.showMessage(
            presenter.context.getString(
                2131952140,
            ),
        )
    }

    private fun noAnalyticsCannotShare() {
        presenter.view?.showMessage(
            presenter.context.getString(
                2131951912,
            ),
        )
    }
}
