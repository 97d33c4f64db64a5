package com.syrefen.auth.selectmethod.social

import android.view.View
import androidx.compose.ui.text.platform.j

/**
 * Index 0 starts Google auth; any other index starts VK.
 */
internal class ButtonClickListener(val view: SocialAuthView, val index: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                val presenter = this.view.presenter as j
                (presenter.x as SocialAuthView?)?.setEnabled(false)
                (presenter.v as SocialAuthModel).googleAuth.start()
            }

            else -> {
                val presenter = this.view.presenter as j
                (presenter.x as SocialAuthView?)?.setEnabled(false)
                (presenter.v as SocialAuthModel).vkAuth.start()
            }
        }
    }
}
