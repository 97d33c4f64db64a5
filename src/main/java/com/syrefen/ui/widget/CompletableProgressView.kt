/*
 * Shows a circular progress overlay that can be faded in, switched to a completion image and faded
 * out, all from coroutines. hide resets both children and the overlay at once. show resets them
 * the same way and then suspends in fadeIn. complete waits, swaps the indicator for the image with
 * a fade-through transition, waits again and suspends in fadeOut. Each entry point first ends the
 * transitions running on this view, so an earlier call cannot keep animating the children it is
 * about to change.
 */
package com.syrefen.ui.widget

import com.syrefen.R
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.syrefen.view.fadeIn
import com.syrefen.view.fadeOut
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import com.google.android.material.transition.MaterialFadeThrough
import androidx.transition.TransitionManager as TransitionHelper
import viewbinding.LocationItemBinding

class CompletableProgressView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    private val binding: LocationItemBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.window_completable_progress, this)

        // The completion image is looked up only if the indicator was found, so missingId names
        // the first view that is absent.
        val progressBar = a5_2.a(R.id.progress_indicator, this) as CircularProgressIndicator?

        val completeImage = progressBar?.let { a5_2.a(R.id.progress_indicator_complete, this) as ImageView? }
        if (progressBar == null || completeImage == null) {
            val missingId = if (progressBar == null) {
                R.id.progress_indicator
            } else {
                R.id.progress_indicator_complete
            }
            throw NullPointerException("Missing required view with ID: ${resources.getResourceName(missingId)}")
        }

        binding = LocationItemBinding(this, progressBar, completeImage, 5)

        // A clickable view consumes touches, so while visible the overlay blocks taps to the views
        // beneath it.
        isClickable = true

        // Starts hidden and transparent, the state show starts from.
        hide()
    }

    fun hide() {
        TransitionHelper.endTransitions(this)
        binding.progressIndicator.visibility = View.VISIBLE
        binding.progressIndicator.alpha = 1f
        binding.progressIndicatorComplete.visibility = View.GONE
        visibility = View.GONE
        alpha = 0f
    }

    suspend fun show() {
        TransitionHelper.endTransitions(this)
        binding.progressIndicator.visibility = View.VISIBLE
        binding.progressIndicator.alpha = 1f
        binding.progressIndicatorComplete.visibility = View.GONE
        visibility = View.VISIBLE
        fadeIn()
    }

    suspend fun complete() {
        delay(300)
        // Swaps the progress indicator for the success icon with a fade and scale transition
        suspendCancellableCoroutine<Unit> { continuation ->
            // A fade-through whose secondary scale does not run on disappear and grows from 0.92.
            val transition = MaterialFadeThrough()
            // The coroutine stays suspended until continuation is resumed; the transition listener
            // and the cancellation handler are the only objects given it.
            val listener = IconItem(continuation, 0)
            transition.addListener(listener)
            continuation.invokeOnCancellation(MessageExtra(transition, listener, this@CompletableProgressView, 0))

            // Must run before the visibility changes below so the transition captures the old
            // state and animates the swap instead of applying it at once.
            TransitionHelper.beginDelayedTransition(this@CompletableProgressView, transition)

            binding.progressIndicator.visibility = View.GONE
            binding.progressIndicatorComplete.visibility = View.VISIBLE
        }

        delay(300)
        fadeOut()
    }
}
