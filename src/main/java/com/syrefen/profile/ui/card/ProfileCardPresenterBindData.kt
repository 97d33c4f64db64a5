/*
 * Fills the card header from ProfileCardData. It starts loading the avatar, sets and fades in the
 * name, and shows company and position only when they hold text.
 */
package com.syrefen.profile.ui.card

import android.view.View
import com.syrefen.view.fadeIn
import com.syrefen.ui.widget.ImageViews
import com.syrefen.view.fadeInWithDefaults

internal fun bindProfile(view: ProfileCardView2, data: ProfileCardData) {
    // The only fade for the avatar is the one started in onSuccess, so a failed load gets no fade.
    ImageViews.loadImage(view.binding.imageView, data.image, 2131230876, null, fit = false, centerCrop = false,
        noFade = true, onSuccess = { it.fadeIn() }, onError = null)
    view.binding.nameView.text = data.name
    view.binding.nameView.fadeInWithDefaults()
    with(data.company) {
        if (isNullOrEmpty()) {
            // Null or empty text hides the field with GONE so the layout closes the gap. The
            // position field below follows the same rule.
            view.binding.companyView.visibility = View.GONE
        } else {
            view.binding.companyView.text = data.company

            view.binding.companyView.fadeInWithDefaults()
        }
    }
    with(data.position) {
        if (isNullOrEmpty()) {
            view.binding.positionView.visibility = View.GONE
        } else {
            view.binding.positionView.text = data.position

            view.binding.positionView.fadeInWithDefaults()
        }
    }
}
