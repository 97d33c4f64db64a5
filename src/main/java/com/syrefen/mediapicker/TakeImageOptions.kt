/*
 * Holds the settings for taking a photo: the output Uri, the compression format (JPEG when not
 * given) and which camera to use.
 */
package com.syrefen.mediapicker

import android.graphics.Bitmap
import android.net.Uri

data class TakeImageOptions(
    val outputUri: Uri,
    val outputFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    val cameraFacing: TakeImage.CameraFacing
) {
    override fun toString() =
        "Options(outputUri=$outputUri, outputFormat=$outputFormat, cameraFacing=$cameraFacing)"
}
