package com.syrefen.mediapicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

/**
 * Crops an image to a square with the system's crop activity; starting it throws
 * ActivityNotFoundException where there is none. The result is a CropResult.
 */
class CropImage : ActivityResultContract<CropImageOptions, Any>() {

    override fun createIntent(context: Context, input: CropImageOptions): Intent =
        Intent("com.android.camera.action.CROP")
            .setDataAndType(input.source, "image/*")
            .putExtra("crop", "true")
            .putExtra("aspectX", 1)
            .putExtra("aspectY", 1)
            .putExtra("return-data", false)
            .putExtra(MediaStore.EXTRA_OUTPUT, input.output)
            .putExtra("outputFormat", "JPEG")
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)

    override fun parseResult(resultCode: Int, intent: Intent?): Any =
        if (resultCode == Activity.RESULT_OK) CropSuccess(intent?.data) else CropCancel
}
