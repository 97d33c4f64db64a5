/*
 * No-argument callback that starts the media picker's file launcher with Unit.
 */
package com.syrefen.feeds.ui.posts

import com.syrefen.mediapicker.MediaPicker

internal class PickFileAction(private val receiver: MediaPicker) : () -> Unit {

    override fun invoke() = receiver.pickFileLauncher.launch(Unit)
}
