package com.syrefen.mediaviewer

import androidx.activity.trackPipAnimationHintView

/**
 * Keeps pipHintView's bounds as the picture-in-picture source hint while suspended.
 */
suspend fun MediaViewerView.trackPipAnimationHint(): Unit {
    activity.trackPipAnimationHintView(pipHintView)
}
