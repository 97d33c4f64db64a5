/*
 * Re-fetches the model's image and only after that succeeds sets the presenter's loading flag and
 * gives the URL to the view.
 */
package com.syrefen.imageviewer

import com.syrefen.network.NetworkException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

/**
 * Retry loading.
 */
internal class RetryAction(
    private val presenter: ImageViewerPresenter,
    private val view: ImageViewerView,
) {

    suspend operator fun invoke() {
        try {
            presenter.model.fetchImage()
            presenter.loading = true
            view.setImageUrl(presenter.model.imageUrl)
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not reported as an error.
            throw e
        } catch (e: UnknownHostException) {
            // A failed host lookup is wrapped in NetworkException before reporting.
            presenter.onError(NetworkException(e))
        } catch (e: Throwable) {
            presenter.onError(e)
        }
    }
}
