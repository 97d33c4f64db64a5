/*
 * Wraps Picasso image loading for ImageView. loadImage cancels any pending request for the view
 * first. With a URL it builds a request with placeholder, error image, scaling options and
 * optional callbacks. Without a URL it shows the fallback drawable at once and reports an error.
 * Besides this, clearImage empties a view, firstLine trims text to its first line, and highlight
 * flashes a view's background as a suspend function. The ImageViews object, fetchImage and
 * loadImageSimple only forward to these functions.
 */
package com.syrefen.ui.widget

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import androidxx.core.animation.awaitEnd
import com.syrefen.R
import com.syrefen.withAlpha
import com.google.android.gms.internal.mlkit_vision_common.J4_2
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import kotlinx.coroutines.delay

/**
 * Cancels before clearing so that a load still in flight cannot put an image back after the view
 * is emptied.
 */
fun ImageView.clearImage()
{
    Picasso.get().cancelRequest(this)
    setImageDrawable(null)
}

/**
 * Null or empty input gives null, and single-line text comes back unchanged. For "a\nb" it returns
 * "a..." when z is true and "a" when false. Because a trailing break makes a second empty line,
 * "a\n" counts as more than one line.
 */
fun firstLine(
    s1: String?,
    z: Boolean): String?
{
    if (s1.isNullOrEmpty()) return null
    val list = s1.lineSequence().toList()
    return if (list.size > 1) {
        val s: String = list.first()
        val plus = "$s..."
        if (z) plus else s
    } else s1
}

/**
 * Suspends for about 700 ms: 250 to fade in, 200 to hold and 250 to fade out. It ends with a
 * transparent background color that replaces whatever background the view had.
 */
suspend fun View.highlight() {
    val colorStart = d1.b_2.a(context, R.color.commonDialogBackground).withAlpha(0.3f)

    // One listener serves both animators and writes each frame's color straight to the background.
    val updateListener = ValueAnimator.AnimatorUpdateListener { setBackgroundColor(it.animatedValue as Int) }

    // Fade the highlight in from transparent, hold it, then fade it out again
    val showAnimator = ValueAnimator.ofObject(com.google.android.material.animation.ArgbEvaluatorCompat.getInstance(), 0, colorStart)
    showAnimator.duration = 250L
    showAnimator.addUpdateListener(updateListener)
    showAnimator.start()
    showAnimator.awaitEnd()
    delay(200)

    val hideAnimator = ValueAnimator.ofObject(com.google.android.material.animation.ArgbEvaluatorCompat.getInstance(), colorStart, 0)
    hideAnimator.duration = 250L
    hideAnimator.addUpdateListener(updateListener)
    hideAnimator.start()
    hideAnimator.awaitEnd()
}

/**
 * When only onSuccess is given, onError defaults to it, so the same callback also runs on failure
 * and when there is no URL.
 */
fun ImageView.loadImage(
    s1: String?,
    i: Int? = null,
    drawable: ColorDrawable? = null,
    fit: Boolean = true,
    centerCrop: Boolean = false,
    noFade: Boolean = true,
    centerInside: Boolean = false,
    resizeWidth: Int = 0,
    resizeHeight: Int = 0,
    onlyScaleDown: Boolean = false,
    onSuccess: ((ImageView) -> Unit)? = null,
    onError: ((ImageView) -> Unit)? = onSuccess
)
{
    var drawable1: Drawable? = drawable
    val picasso = Picasso.get()
    // Cancelling first keeps an earlier request for this view, for example from a reused list row,
    // from overwriting this one.
    picasso.cancelRequest(this)

    if (!s1.isNullOrEmpty()) {
        val request = picasso.load(s1)
        // An explicit drawable wins as the placeholder; otherwise resource i is used. A null
        // lookup result throws instead of loading without one.
        if (drawable1 == null && i != null) {
            val drawable = J4_2.a(context, i)
                ?: throw IllegalArgumentException("Unable to find drawable resource")
            drawable1 = drawable
        }
        drawable1?.let { request.placeholder(it) }
        // The error image always comes from i, even when a separate placeholder drawable was
        // passed.
        i?.let { req ->
            request.error(J4_2.a(context, req)
                ?: throw IllegalArgumentException("Unable to find drawable resource"))
        }
        if (fit) request.fit()
        if (noFade) request.noFade()
        if (centerCrop) request.centerCrop()
        if (centerInside) request.centerInside()
        if (resizeWidth > 0 || resizeHeight > 0) {
            request.resize(resizeWidth, resizeHeight)
        }
        if (onlyScaleDown) {
            // Must stay after the resize step above, because it reads the values that step sets.
            // Both sizes zero means no resize was requested: Picasso then throws
            // IllegalStateException("onlyScaleDown can not be applied without resize").
            request.onlyScaleDown()
        }
        // With no callbacks the request gets a null callback; otherwise both outcomes go through
        // the wrapper below.
        if (onSuccess == null && onError == null) {
            request.into(this, null)
        } else {
            request.into(
                this,
                object : Callback {
                    override fun onSuccess() {
                        onSuccess?.invoke(this@loadImage)
                    }

                    override fun onError(e: Exception) {
                        onError?.invoke(this@loadImage)
                    }
                }
            )
        }
    } else {
        // With no URL, nothing is loaded. The fallback is drawable, or else resource i, and if
        // both are null the view keeps whatever image it showed.
        var i1: Drawable? = drawable1
        if (drawable1 == null && i != null) {
            val drawable = J4_2.a(context, i)
                ?: throw IllegalArgumentException("Unable to find drawable resource")
            i1 = drawable
        }
        i1?.let { setImageDrawable(it) }
        // Invoked at once on the caller's thread, so a caller that passed only onSuccess sees it
        // run here too.
        onError?.invoke(this)
    }
}

/**
 * The image helpers for callers that pass the view.
 */
object ImageViews {

    /**
     * JvmOverloads gives Java callers one overload for each run of trailing defaults, in parameter
     * order.
     */
    @JvmStatic
    @JvmOverloads
    fun loadImage(
        view: ImageView,
        url: String?,
        placeholder: Int? = null,
        drawable: ColorDrawable? = null,
        fit: Boolean = true,
        centerCrop: Boolean = false,
        noFade: Boolean = true,
        centerInside: Boolean = false,
        resizeWidth: Int = 0,
        resizeHeight: Int = 0,
        onlyScaleDown: Boolean = false,
        onSuccess: ((ImageView) -> Unit)? = null,
        onError: ((ImageView) -> Unit)? = onSuccess,
    ) = view.loadImage(
        url, placeholder, drawable, fit, centerCrop, noFade, centerInside, resizeWidth, resizeHeight,
        onlyScaleDown, onSuccess, onError,
    )

    /**
     * The same as loadImage with its defaults.
     */
    @JvmStatic
    fun load(view: ImageView, url: String?, placeholder: Int?) = view.loadImage(url, placeholder)

    /**
     * Forwards to View.highlight and suspends for the whole flash.
     */
    @JvmStatic
    suspend fun highlight(view: View) = view.highlight()

    /**
     * A null tint clears the one set before.
     */
    @JvmStatic
    fun setTintList(view: ImageView, tint: ColorStateList?) = ImageViewCompat.setImageTintList(view, tint)
}

/**
 * Loads the image with loadImage's defaults.
 */
fun ImageView.fetchImage(url: String?) = loadImage(url)

/**
 * Loads the image with loadImage's defaults.
 */
fun ImageView.loadImageSimple(url: String?) = loadImage(url)
