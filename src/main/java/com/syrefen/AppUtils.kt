@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package com.syrefen

import java.util.Locale
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

fun createIoScope(): CoroutineScope {
    return CoroutineScope(Dispatchers.IO + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
}

fun String.parseHexColor(): Int {
    try {
        val hex = Regex("[^a-fA-F0-9]*").replace(this, "")
        return when (hex.length) {
            3 -> {
                val red = hex.substring(0, 1).toInt(16)
                val green = hex.substring(1, 2).toInt(16)
                val blue = hex.substring(2, 3).toInt(16)
                (red shl 16) or 0xFF000000.toInt() or (green shl 8) or blue
            }
            4 -> {
                val alpha = hex.substring(0, 1).toInt(16)
                val red = hex.substring(1, 2).toInt(16)
                val green = hex.substring(2, 3).toInt(16)
                val blue = hex.substring(3, 4).toInt(16)
                (alpha shl 24) or (red shl 16) or (green shl 8) or blue
            }
            6 -> {
                val red = hex.substring(0, 2).toInt(16)
                val green = hex.substring(2, 4).toInt(16)
                val blue = hex.substring(4, 6).toInt(16)
                (red shl 16) or 0xFF000000.toInt() or (green shl 8) or blue
            }
            8 -> {
                val alpha = hex.substring(0, 2).toInt(16)
                val red = hex.substring(2, 4).toInt(16)
                val green = hex.substring(4, 6).toInt(16)
                val blue = hex.substring(6, 8).toInt(16)
                (alpha shl 24) or (red shl 16) or (green shl 8) or blue
            }
            else -> throw IllegalArgumentException("Unsupported color format: $this")
        }
    } catch (e: Exception) {
        throw IllegalArgumentException("Unable to parse color: $this", e)
    }
}

fun Int.toHexColor(): String = String.format(Locale.US, "#%08X", this)

fun createMainScope(): CoroutineScope {
    return CoroutineScope(Dispatchers.Main.immediate + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
}

// Replaces the alpha channel with the given 0..1 fraction
fun Int.withAlpha(alpha: Float): Int = (this and 0xFFFFFF) or ((alpha * 255).toInt() shl 24)
