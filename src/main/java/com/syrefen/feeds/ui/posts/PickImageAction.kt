/*
 * No-argument callback that asks the media picker to pick an image.
 */
package com.syrefen.feeds.ui.posts

import com.syrefen.mediapicker.MediaPicker

internal class PickImageAction(private val receiver: MediaPicker) : () -> Unit {

    override fun invoke() = receiver.pickImage()
}
