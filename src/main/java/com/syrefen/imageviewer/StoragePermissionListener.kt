/*
 * Receives the storage permission result. A grant starts the save through the presenter. A denial
 * shows a no-permission message only when the system would no longer show a rationale.
 */
package com.syrefen.imageviewer

import com.syrefen.R
import android.Manifest
import androidx.core.app.ActivityCompat as f_2
import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import androidx.activity.result.ActivityResultCallback as c_2
import flow.o_2

class StoragePermissionListener(private val view: ImageViewerView, private val context: o_2) : c_2<Any?> {
  override fun onActivityResult(result: Any?) {
    if (result as Boolean) {
      (view.presenter as ImageViewerPresenter).onStoragePermissionGranted()
    } else if (!f_2.shouldShowRequestPermissionRationale(Y3_2.b(context), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      val presenter = view.presenter as ImageViewerPresenter
      presenter.view?.showMessage(presenter.context.getString(R.string.exception_noStoragePermission))
    }
  }
}
