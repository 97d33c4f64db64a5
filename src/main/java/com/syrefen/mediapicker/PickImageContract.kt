package com.syrefen.mediapicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Picks one image: with the system photo picker where there is one, else with ACTION_PICK over the
 * gallery. The result is a PickImageResult.
 */
class PickImageContract : ActivityResultContract<Any?, Any>() {
    private val photoPicker = ActivityResultContracts.PickVisualMedia()

    override fun createIntent(context: Context, input: Any?): Intent =
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
            photoPicker.createIntent(context, PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } else {
            Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        }

    override fun parseResult(resultCode: Int, intent: Intent?): Any =
        if (resultCode == Activity.RESULT_OK) ImagePickSuccess(intent?.data) else PickImageCancel
}
