/*
 * Supplies default bounds for image previews and fits an image's dimensions into a maximum box
 * while keeping each side at least a given minimum. Comparing the image's aspect ratio with the
 * box's picks which side is limiting.
 */
package com.syrefen.chats.ui.chat.messages

import android.util.Size
import androidx.room.H_2

internal object ImageSizes {

    val defaultMaxSize: Size = H_2.e(1, 250f).toInt().let { Size(it, H_2.e(1, 280f).toInt()) }

    val thumbnailSize: Size = 120f.let { Size(H_2.e(1, it).toInt(), H_2.e(1, it).toInt()) }

    fun fitSize(
        width: Int?,
        height: Int?,
        maxSize: Size,
        minSize: Size,
    ): Size {
        // Unknown dimensions fall back to the whole maximum size.
        if (width == null || height == null) {
            return maxSize
        }

        val width2height = width.toFloat() / height
        val maxWidth2Height = maxSize.width.toFloat() / maxSize.height

        // Images that are relatively wider than the box are limited by width: 1000x500 in a
        // 250x280 box has a ratio of 2.0 against about 0.89.
        if (width2height >= maxWidth2Height) {
            val scale = maxSize.width.toFloat() / width

            // In that example the scale is 0.25, giving 250x125, with the height raised to the
            // minimum if it falls below it; images already inside the box keep their own size,
            // lifted only to the minimums.
            return if (scale < 1f) {
                val calculatedHeight = (height * scale).toInt()
                val finalHeight = if (calculatedHeight < minSize.height) {
                    minSize.height
                } else {
                    calculatedHeight
                }

                Size(maxSize.width, finalHeight)
            } else {
                Size(
                    if (width < minSize.width) { minSize.width } else { width },
                    if (height < minSize.height) { minSize.height } else { height },
                )
            }
        } else {
            // Relatively taller images are limited by height: 400x800 in a 250x280 box scales by
            // 0.35 to 140x280, with the width then held at the minimum or above.
            val scale = maxSize.height.toFloat() / height

            return if (scale < 1f) {
                val calculatedWidth = (width * scale).toInt()
                val finalWidth = if (calculatedWidth < minSize.width) {
                    minSize.width
                } else {
                    calculatedWidth
                }

                Size(finalWidth, maxSize.height)
            } else {
                Size(
                    if (width < minSize.width) { minSize.width } else { width },
                    if (height < minSize.height) { minSize.height } else { height },
                )
            }
        }
    }
}
