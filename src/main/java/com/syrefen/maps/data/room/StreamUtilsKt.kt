/*
 * Small helpers. One reads a theme color for the current Android context through ThemeColorCache.
 * The others copy a stream through a buffer until end of input.
 */
package com.syrefen.maps.data.room

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import graphics.ThemeColorCache
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

@Composable
fun resolveThemeColor(index: Int): Color {
  val context = LocalContext.current
  return ThemeColorCache.resolve(context, index)
}

/**
 * Reads until read returns -1, writing each chunk and counting its bytes. Neither stream is closed
 * here.
 */
fun InputStream.copyStream(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
  val buffer = ByteArray(bufferSize)
  var bytesRead = read(buffer)
  var totalBytes = 0L
  while (bytesRead >= 0) {
    out.write(buffer, 0, bytesRead)
    totalBytes += bytesRead
    bytesRead = read(buffer)
  }
  return totalBytes
}

fun InputStream.readBytes(): ByteArray {
  // The buffer starts at the larger of DEFAULT_BUFFER_SIZE and available() bytes and grows as
  // needed.
  val out = ByteArrayOutputStream(maxOf(DEFAULT_BUFFER_SIZE, available()))
  copyStream(out)
  return out.toByteArray()
}
