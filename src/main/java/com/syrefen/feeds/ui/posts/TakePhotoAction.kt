/*
 * No-argument callback that asks the media picker to take a photo.
 */
package com.syrefen.feeds.ui.posts

import com.syrefen.mediapicker.MediaPicker

internal class TakePhotoAction(private val receiver: MediaPicker) : () -> Unit {

    override fun invoke() = receiver.takePhoto()
}
