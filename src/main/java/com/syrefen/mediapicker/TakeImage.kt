package com.syrefen.mediapicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

/**
 * Takes a photo with the camera app into TakeImageOptions.outputUri; the result is a PickerEvents
 * (typed Any, as MediaPicker's result handler takes every result).
 */
class TakeImage : ActivityResultContract<TakeImageOptions, Any>() {

    enum class CameraFacing { BACK, FRONT }

    override fun createIntent(context: Context, input: TakeImageOptions): Intent =
        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, input.outputUri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .apply {
                if (input.cameraFacing == CameraFacing.FRONT) {
                    // The extras camera apps read for the front camera; none is standard.
                    putExtra("android.intent.extras.CAMERA_FACING", 1)
                    putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
                    putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
                }
            }

    override fun parseResult(resultCode: Int, intent: Intent?): Any =
        if (resultCode == Activity.RESULT_OK) PickerEvents.Success.INSTANCE else PickerEvents.Cancel.INSTANCE
}
