/*
 * Shows animation progress as text: on each animator frame it formats the animated value into the
 * owner's progressText through a string resource.
 */
package com.syrefen.profile.ui.edit

import android.animation.ValueAnimator
import android.widget.TextView

class EditProfileAnimatorListener(val owner: EditProfileView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val view = owner.binding.progressText as TextView
        // The animator must produce Int values, or this cast throws.
        view.text = owner.context.getString(2131951968, animator.animatedValue as Int)
    }

}
