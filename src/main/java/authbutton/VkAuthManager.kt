package authbutton

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.syrefen.R
import com.syrefen.auth.sso.SsoListener
import com.google.firebase.messaging.r_2

/**
 * The Google button of the SSO sign-in screen, put into [layout]: [binding] holds its container
 * (w), icon (x) and progress (y). When the sign-in ends the button is ready to be tapped again.
 */
class VkAuthManager(layout: FrameLayout) : SsoListener {

    val binding: r_2 = run {
        LayoutInflater.from(layout.context).inflate(R.layout.sso_google_button, layout)
        r_2(layout, layout.findViewById<View>(R.id.container)!!, layout.findViewById<View>(android.R.id.icon)!!, layout.findViewById<View>(R.id.progress)!!, 0)
    }

    override fun onSsoFinished() {
        binding.y.isVisible = false
        binding.x.isInvisible = false
        binding.w.isEnabled = true
    }
}
