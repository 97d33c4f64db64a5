package com.syrefen.imageviewer

import logging.Logger2
import android.view.View
import com.syrefen.createIoScope
import com.syrefen.view.fadeInWithDefaults
import com.syrefen.view.fadeOut
import com.google.android.gms.internal.mlkit_vision_common.y3_2
import flow.o_2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ImageViewerPresenter(val context: o_2, val model: ImageViewerModel) : ImageViewerContract.Presenter {
  var view: ImageViewerView? = null
  val scope = createIoScope()
  private var job: Job? = null
  private var loading = false

  /**
   * Logs before the view check, so the failure is recorded even with no view attached.
   */
  fun onError(throwable: Throwable) {
    Logger2.log("ImageViewer", 4, "Unable to load photo", throwable)
    val view = view ?: return
    val binding = view.binding
    binding.progressIndicator.fadeOut()
    binding.errorText.text = y3_2.a(throwable, context)
    binding.errorLayout.visibility = View.VISIBLE
  }

  /**
   * Hides the error and shows progress before reloading; a new failure brings the error back
   * through onError.
   */
  fun onRetry() {
    val view = view ?: return
    val binding = view.binding
    binding.errorLayout.visibility = View.GONE
    binding.progressIndicator.fadeInWithDefaults()
    scope.launch {
      runCatching { model.fetchImage() }.onFailure(::onError)
    }
  }

  fun onStoragePermissionGranted() {
    // Without an attached view, nothing is fetched.
    if (view == null) return
    scope.launch {
      runCatching { model.fetchImage() }.onFailure(::onError)
    }
  }

  /**
   * Unlike retry and save, this fetches even when no view is attached.
   */
  fun onShareButtonClicked() {
    scope.launch {
      runCatching { model.fetchImage() }.onFailure(::onError)
    }
  }
}
