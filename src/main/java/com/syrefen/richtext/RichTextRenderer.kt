package com.syrefen.richtext

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import com.syrefen.picasso.PicassoLoader
import kotlinx.coroutines.CancellationException

/**
 * Rich text (HTML) for the screens: [render] gives one styled text with its images inline,
 * [parse] gives the text split at its images, each image as a [StyledSpan] sized for the style.
 */
class RichTextRenderer(
    private val context: Context,
    private val parser: RichTextParser,
    private val imageLoader: PicassoLoader
) : RichTextBlock {

    suspend fun render(text: String?, style: RichTextStyle): CharSequence {
        if (text.isNullOrBlank()) return ""
        val images = parser.imageSources(text).distinct()
            .mapNotNull { url -> loadImage(url, style)?.let { url to it } }
            .toMap()
        return parser.parse(text, style) { images[it] }
    }

    suspend fun parse(text: String, style: RichTextStyle): List<RichTextNode> {
        // Every image keeps a mark in the text, so the text can be cut at it.
        val spanned = parser.parse(text, style) { ColorDrawable() }
        val nodes = mutableListOf<RichTextNode>()
        var start = 0
        val images = spanned.getSpans(0, spanned.length, ImageSpan::class.java).sortedBy { spanned.getSpanStart(it) }
        for (image in images) {
            addText(nodes, spanned.subSequence(start, spanned.getSpanStart(image)))
            val url = image.source ?: continue
            val (width, height) = imageSize(url, style)
            nodes += StyledSpan(url, width, height)
            start = spanned.getSpanEnd(image)
        }
        addText(nodes, spanned.subSequence(start, spanned.length))
        return nodes
    }

    private fun addText(nodes: MutableList<RichTextNode>, text: CharSequence) {
        val trimmed = text.trim()
        if (trimmed.isNotEmpty()) nodes += RichTextSource(trimmed)
    }

    /**
     * The image is read whole (so the image client caches it for the screens that show it), and
     * only its size is kept.
     */
    private suspend fun imageSize(url: String, style: RichTextStyle): Pair<Int, Int> {
        val bitmap = try {
            imageLoader.getBitmap(url, BitmapFactory.Options())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        } ?: return 0 to 0
        return fit(bitmap.width, bitmap.height, style.imageMaxWidth)
    }

    private suspend fun loadImage(url: String, style: RichTextStyle): Drawable? {
        val bitmap = try {
            imageLoader.getBitmap(url, BitmapFactory.Options())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        } ?: return null
        val (width, height) = fit(bitmap.width, bitmap.height, style.imageMaxWidth)
        return BitmapDrawable(context.resources, bitmap).apply { setBounds(0, 0, width, height) }
    }

    /**
     * A max width of 0 or less leaves the size as it is.
     */
    private fun fit(width: Int, height: Int, maxWidth: Int): Pair<Int, Int> =
        if (maxWidth in 1 until width) maxWidth to height * maxWidth / width else width to height
}
