/*
 * Drives the image viewer from the Main dispatcher and holds the attached view, a loading flag and
 * a job. It turns errors, retries and save and share requests into view updates or actions
 * launched in its scope. Error, retry and save return early when no view is attached, but share
 * does not.
 */
package com.syrefen.imageviewer

import logging.Logger2
import android.view.View
import com.syrefen.view.fadeInWithDefaults
import com.syrefen.view.fadeOut
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import flow.o_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class ImageViewerPresenter(val context: o_2, val model: ImageViewerModel) {
  var view: ImageViewerView? = null
  // The actions switch to IO for their work themselves and touch the view from here.
  val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
  var job: Job? = null
  var loading = false

  fun onError(throwable: Throwable) {
    Logger2.log("ImageViewer", 4, "Unable to load photo", throwable)
    // Logging comes before the view check, so the failure is recorded even with no view attached.
    val view = view ?: return
    val binding = view.binding
    binding.progress.fadeOut()
    binding.errorMessage.text = y3_2.a(throwable, context)
    binding.errorView.visibility = View.VISIBLE
  }

  fun onRetry() {
    val view = view ?: return
    val binding = view.binding
    // Undoes what onError showed: the error view is hidden and the progress is back before the
    // retry starts.
    binding.errorView.visibility = View.GONE
    binding.progress.fadeInWithDefaults()
    RetryLaunchAction(this, view).invoke(scope)
  }

  fun onStoragePermissionGranted() {
    val view = view ?: return
    scope.launch { SaveAction(this@ImageViewerPresenter, view).invoke() }
  }

  fun onShareButtonClicked() {
    scope.launch { ShareAction(this@ImageViewerPresenter).invoke() }
  }
}
