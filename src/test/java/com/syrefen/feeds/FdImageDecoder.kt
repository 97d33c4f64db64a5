package com.syrefen.feeds

import android.graphics.ImageDecoder
import java.io.FileDescriptor
import java.io.FileInputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowImageDecoder

/**
 * Robolectric's legacy ImageDecoder (the host's graphics on Linux x86 and Arm alike) decodes streams,
 * byte arrays and assets, but has no native for the file descriptor that ImageDecoder opens on API 31+
 * for a file:// or content:// source, as ImageView.setImageURI draws the input's picked image: that
 * native answered null and decodeDrawable threw a NullPointerException. Here the descriptor is read as
 * the stream the legacy decoder takes.
 */
@Implements(value = ImageDecoder::class, isInAndroidSdk = false, minSdk = 28)
class FdImageDecoder : ShadowImageDecoder() {
    companion object {
        @JvmStatic
        @Implementation(minSdk = 31)
        fun nCreate(fd: FileDescriptor, length: Long, preferAnimation: Boolean, src: ImageDecoder.Source): ImageDecoder =
            ImageDecoder_nCreateInputStream(FileInputStream(fd), ByteArray(0), src)
    }
}
