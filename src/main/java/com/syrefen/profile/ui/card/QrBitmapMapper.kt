/*
 * Renders a string into a 500 by 500 black-and-white Bitmap and emits that bitmap downstream,
 * passing a UTF-8 character-set hint with the string.
 */
package com.syrefen.profile.ui.card

import android.graphics.Bitmap
import android.graphics.Color
import com.google.android.gms.internal.mlkit_vision_barcode.E0_2
import com.google.zxing.EncodeHintType
import kotlinx.coroutines.flow.FlowCollector
import java.nio.charset.StandardCharsets

internal class QrBitmapMapper(private val downstream: FlowCollector<Bitmap>) : FlowCollector<String> {
  override suspend fun emit(value: String) {
    val bitMatrix = E0_2.a(
      value,
      QR_WIDTH,
      QR_HEIGHT,
      mapOf(Pair(EncodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name())),
    )
    // RGB_565 uses 2 bytes a pixel and has no alpha, which is enough for black and white.
    val bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.RGB_565)
    // Visits all 250,000 cells, with x as the column and y as the row. A set cell becomes black
    // and every other cell becomes white.
    for (x in 0 until QR_WIDTH) {
      for (y in 0 until QR_HEIGHT) {
        val color = if (bitMatrix.get(x, y)) BLACK else WHITE
        bitmap.setPixel(x, y, color)
      }
    }
    downstream.emit(bitmap)
  }

  private companion object {
    private const val QR_WIDTH = 500
    private const val QR_HEIGHT = 500
    private const val BLACK = Color.BLACK
    private const val WHITE = Color.WHITE
  }
}
