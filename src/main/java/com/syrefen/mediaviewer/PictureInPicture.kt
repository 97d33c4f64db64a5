package com.syrefen.mediaviewer

import android.app.PictureInPictureParams
import androidx.activity.ComponentActivity

/** Puts the activity in picture-in-picture with [params] (Android 8 and later). */
fun ComponentActivity.requestPictureInPicture(params: PictureInPictureParams) {
    enterPictureInPictureMode(params)
}
