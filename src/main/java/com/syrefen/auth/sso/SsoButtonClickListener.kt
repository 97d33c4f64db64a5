/*
 * Handles taps on the two controls of a CorporateSsoButton: position 0 is the SSO container, and
 * any other value is the phone button. Each branch sends its own event to every tracker, then puts
 * the button into a progress state. It disables both the container and the button so a second tap
 * cannot start another login. Finally it passes a one-entry utm_campaign bundle to the
 * SsoResultHandler.
 */
package com.syrefen.auth.sso

import analytics.AnalyticsDispatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import buttonbinding.SsoButtonBinding
import com.syrefen.auth.sso.CorporateSsoButton as Z0_2

class SsoButtonClickListener(
        private val holder: Z0_2,
        private val callback: SsoResultHandler,
        private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (position) {
            0 -> {
                (holder.v as AnalyticsDispatcher).trackers.forEach { it.track(null, "auth_with_gid_tapped") }

                (holder.w as SsoButtonBinding).run {
                    (icon as ImageView).isInvisible = true
                    (progress as ProgressBar).isVisible = true
                    (container as ConstraintLayout).isEnabled = false
                    (button as Button).isEnabled = false
                }

                // The handler merges this bundle into the model's extras and then starts the
                // login, so the campaign value travels with that login.
                callback(bundleOf("utm_campaign" to "bysso"))
            }

            else -> {
                (holder.v as AnalyticsDispatcher).trackers.forEach { it.track(null, "auth_gid_by_phone_tapped") }

                (holder.w as SsoButtonBinding).run {
                    (phoneProgress as ProgressBar).isVisible = true
                    (container as ConstraintLayout).isEnabled = false
                    (button as Button).isEnabled = false
                }

                callback(bundleOf("utm_campaign" to "byphone"))
            }
        }
    }
}
