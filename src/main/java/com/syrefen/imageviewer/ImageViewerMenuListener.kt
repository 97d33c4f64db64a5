/*
 * Handles toolbar menu clicks: save checks the storage permission before asking the presenter to
 * save, and share goes straight to the presenter. Only these two items count as handled.
 */
package com.syrefen.imageviewer

import com.syrefen.R
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.MenuItem
import androidx.core.content.ContextCompat as g_2
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener as b1_2

class ImageViewerMenuListener(private val view: ImageViewerView) : b1_2 {
  override fun onMenuItemClick(item: MenuItem): Boolean = when (item.itemId) {
    R.id.saveImage -> {
      (view.presenter as ImageViewerPresenter).view?.apply {
        // The storage permission is only requested below API 29.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
          g_2.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
          // Save does not go ahead here; it waits for the launcher's permission result.
          permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
          (presenter as ImageViewerPresenter).onStoragePermissionGranted()
        }
      }
      // Reports the item as handled even when the presenter has no view and nothing happened.
      true
    }
    R.id.shareImage -> {
      (view.presenter as ImageViewerPresenter).onShareButtonClicked()
      true
    }
    else -> false
  }
}
