/*
 * Routes ValueAnimator frames to one of several targets, with the integer kind choosing both the
 * type target is cast to and how the frame is applied. Most kinds read the frame value from the
 * animation argument, while kinds 0 and 1 read it from the target's own animator. Each instance
 * serves a single target, and a target that does not match its kind throws ClassCastException on
 * the first frame.
 */
package animation

import android.animation.ValueAnimator
import android.view.View
import app.tasks2.AttendeesPresenter
import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.LottieDrawable
import effects.AnimatedEffectView
import fading.FadeController
import widgets.AnimatedRegionView

class AnimatorUpdateDispatcher(val target: Any, val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    companion object {
        internal const val dialog = 0
        internal const val container = 1
        internal const val toolbar = 2
        internal const val networkState = 3
        internal const val background = 4
        internal const val randomNumber = 5
        internal const val message = 6
    }

    /**
     * Any kind outside 0 to 5, including message, falls through to the fade branch.
     */
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        when (kind) {
            dialog -> {
                target as MeetingsModel

                val value = target.animator.animatedFraction

                target.state.progress = target.interpolator.getInterpolation(value)
            }

            container -> {
                target as LottieDrawable

                // A null setting counts as AUTOMATIC, so only an explicit ENABLED defers drawing
                // to invalidateSelf; otherwise the composition progress is set here.
                val asyncUpdates = target.asyncUpdates ?: AsyncUpdates.AUTOMATIC

                if (asyncUpdates === AsyncUpdates.ENABLED) {
                    target.invalidateSelf()
                } else {
                    target.compositionLayer?.setProgress(target.animator.animatedValueAbsolute)
                }
            }

            toolbar -> {
                target as AttendeesPresenter

                val alpha = animation!!.animatedValue as Float

                target.view.setAlpha(alpha)
            }

            networkState -> {
                target as AnimatedRegionView

                target.animatedValue = animation!!.animatedValue as Float

                target.invalidate(target.region)
            }

            background -> {
                target as View

                target.setBackgroundColor(animation!!.animatedValue as Int)
            }

            randomNumber -> {
                target as AnimatedEffectView

                target.animatedValue = animation!!.animatedValue as Float

                target.invalidate(target.region)
            }

            else -> {
                target as FadeController

                val alphaValue = animation!!.animatedValue as Float

                // The fraction is scaled to the 0..255 paint range and truncated, so 0.5 gives
                // 127.
                target.paint.alpha = (alphaValue * 255).toInt()

                target.fraction = alphaValue
            }
        }
    }
}
