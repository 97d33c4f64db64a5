package com.syrefen.auth.sso

import analytics.AnalyticsDispatcher
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import buttonbinding.SsoButtonBinding

/**
 * The corporate SSO button put into [layout] (the shrinker's Z0_2 pair): [v] is the analytics that
 * its taps report to, [w] the button's binding. When the sign-in ends both paths can be tapped again.
 */
class CorporateSsoButton(layout: FrameLayout, analytics: AnalyticsDispatcher) : SsoListener {

    @JvmField
    val v: Any = analytics

    @JvmField
    val w: Any = SsoButtonBinding.inflate(LayoutInflater.from(layout.context), layout)

    override fun onSsoFinished() {
        with(w as SsoButtonBinding) {
            progress.isVisible = false
            phoneProgress.isVisible = false
            icon.isInvisible = false
            container.isEnabled = true
            button.isEnabled = true
        }
    }
}
