/*
 * Sends a button click to the view's presenter: index 0 calls onGoogleClicked.
 */
package com.syrefen.auth.selectmethod.social

import android.view.View

internal class ButtonClickListener(val view: SocialAuthView, val index: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Any index other than 0, not only 1, goes to the Vk handler.
        when (index) {
            0 -> {
                (this.view.presenter as SocialAuthPresenter).onGoogleClicked()
            }

            else -> {
                (this.view.presenter as SocialAuthPresenter).onVkClicked()
            }
        }
    }
}
