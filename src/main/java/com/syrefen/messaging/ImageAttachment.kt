/*
 * Wraps an image's Uri as a message marker with a short text form.
 */
package com.syrefen.messaging

import android.net.Uri

data class ImageAttachment(val uri: Uri) : MessageMarker {

    override fun toString(): String = "Image(uri=$uri)"
}
