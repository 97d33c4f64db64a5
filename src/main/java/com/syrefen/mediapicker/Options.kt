/*
 * Picker settings; defaults are back camera, no cropping, public saving.
 */
package com.syrefen.mediapicker

data class Options(
    val cameraFacing: TakeImage.CameraFacing = TakeImage.CameraFacing.BACK,
    val cropImage: Boolean = false,
    val saveAsPublic: Boolean = true
)
