package com.google.android.gms.internal.mlkit_vision_common

import com.squareup.picasso.RequestCreator

/** Shrunk name of the app's Picasso request options for logos and banners. */
object y_2 {

    /** RequestCreator.onlyScaleDown(): the resize only ever shrinks the image. */
    @JvmStatic
    fun b(request: RequestCreator): RequestCreator = request.onlyScaleDown()
}
