/*
 * E0_2.a encodes state.qr into a 500×500 matrix with a UTF-8 hint, and each cell becomes one
 * pixel. The result is remembered per state.qr, so encoding reruns only when the text changes.
 */
package com.syrefen.qr.profile

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import com.google.android.gms.internal.mlkit_vision_barcode.E0_2
import com.google.zxing.EncodeHintType

private const val QR_SIZE = 500

/**
 * The card's vCard as a QR code, black on white, as tall as the space it is given.
 */
@Composable
internal fun ProfileQrCode(state: Qr) {
    val bitmap = remember(state.qr) {
        val matrix = E0_2.a(state.qr, QR_SIZE, QR_SIZE, mapOf(EncodeHintType.CHARACTER_SET to Charsets.UTF_8.name()))
        // Row-major: index 501 maps to x = 501 % 500 = 1 and y = 501 / 500 = 1, which matches
        // createBitmap's stride of one width.
        val pixels = IntArray(QR_SIZE * QR_SIZE) { if (matrix.get(it % QR_SIZE, it / QR_SIZE)) Color.BLACK else Color.WHITE }
        Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.RGB_565).asImageBitmap()
    }
    // The width follows the height, so the code stays square.
    Image(bitmap, contentDescription = null, modifier = Modifier.fillMaxHeight().aspectRatio(1f))
}
