package com.syrefen.imageviewer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Cancels the running retry job and launches a new one.
 */
internal class RetryLaunchAction(
    private val presenter: ImageViewerPresenter,
    private val view: ImageViewerView,
) {

    operator fun invoke(scope: CoroutineScope) {
        // Cancelling first keeps only the latest retry running.
        presenter.job?.cancel()

        // Stored so the next call can cancel it.
        presenter.job = scope.launch {
            RetryAction(presenter, view).invoke()
        }
    }
}
