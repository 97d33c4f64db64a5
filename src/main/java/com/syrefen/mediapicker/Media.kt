/*
 * One reported result: content uri, display name, optional type and size.
 */
package com.syrefen.mediapicker

import android.net.Uri

data class Media(
    val uri: Uri,
    val name: String,
    val mimeType: String?,
    val size: Long?
)
