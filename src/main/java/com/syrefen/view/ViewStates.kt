@file:JvmName("AnimationsKt")
@file:JvmMultifileClass

package com.syrefen.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.isVisible
import com.syrefen.R

/**
 * Shows [view] and hides every other view of the list: one state of a screen at a time.
 */
fun List<View>.setViewState(view: View) {
    forEach { it.isVisible = it === view }
    view.isVisible = true
}

/**
 * Shows the view and pulses it between its size and [scaleX]/[scaleY] until [bounceStop]; with
 * [centerX] it pulses around its horizontal centre, else around its start.
 */
fun View.bounce(scaleX: Float, scaleY: Float, centerX: Boolean) {
    (getTag(BOUNCE_TAG) as? Animator)?.cancel()
    isVisible = true
    post { pivotX = if (centerX) width / 2f else 0f }
    val animator = ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scaleX),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scaleY)
    ).apply {
        duration = 600
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
    }
    setTag(BOUNCE_TAG, animator)
    animator.start()
}

/**
 * Stops [bounce], puts the view back to its size and hides it.
 */
fun View.bounceStop() {
    (getTag(BOUNCE_TAG) as? Animator)?.cancel()
    setTag(BOUNCE_TAG, null)
    scaleX = 1f
    scaleY = 1f
    isVisible = false
}

/**
 * Shows the view, sliding it up into place from below.
 */
fun View.showVertical(duration: Long = 300) {
    if (isVisible && translationY == 0f) return
    isVisible = true
    translationY = height.toFloat()
    animate().translationY(0f).setDuration(duration).start()
}

/** The view tag that holds a running [bounce]. */
private val BOUNCE_TAG = R.id.view_bounce
