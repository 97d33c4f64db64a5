package com.syrefen.mediapicker

import android.net.Uri

/** What a pick delivers to its PickerCallback. */
typealias PickedMedia = Media

/** How a MediaPicker takes photos. */
typealias PickerOptions = Options

/** The result of picking an image from the gallery. */
sealed interface PickImageResult

object PickImageCancel : PickImageResult {
    override fun toString() = "Cancel"
}

/** The result of picking a file. */
sealed interface PickFileResult

object PickFileCancel : PickFileResult {
    override fun toString() = "Cancel"
}

/** Crop [source] into [output]. */
data class CropImageOptions(val source: Uri, val output: Uri)

/** The result of cropping an image. */
sealed interface CropResult

/** uri is null when the cropper wrote to the requested output without returning it. */
data class CropSuccess(val uri: Uri?) : CropResult

object CropCancel : CropResult {
    override fun toString() = "Cancel"
}
