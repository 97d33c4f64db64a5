/*
 * Starts a VK sign-in through the VK SDK's activity-result contract and reports the outcome to an
 * AuthCallback. Construction first installs the SDK config when settings exist, then registers the
 * result launcher. login() tracks the tap, rejects missing settings, passes the
 * ConnectivityManager to x3_2.c and launches the sign-in only when that returns true. The result
 * arrives in onLoginComplete, which maps success to a Token and failure to onError.
 */
package app.auth

import analytics.AnalyticsDispatcher
import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.LifecycleOwner
import auth2.AuthAction
import auth2.AuthCallback
import com.syrefen.VkServiceSettings
import com.syrefen.network.NetworkException
import com.google.android.gms.internal.mlkit_vision_common.Y3_2
import com.google.android.gms.internal.mlkit_vision_common.x3_2
import com.vk.api.sdk.auth.VKAuthenticationResult
import com.vk.api.sdk.auth.VKScope
import auth2.Token
import com.vk.api.sdk.VK
import com.vk.api.sdk.VKApiConfig
import com.vk.api.sdk.VKDefaultValidationHandler
import compat.ContextServices

// VK application id
private const val VK_APP_ID = 0

class VkLoginAction(
    private val context: Context,
    private val settings: VkServiceSettings?,
    private val callback: AuthCallback,
    owner: LifecycleOwner,
    private val analytics: AnalyticsDispatcher
) : AuthAction {

    /**
     * Kotlin runs this block before the launcher initializer below, so the SDK config is set
     * before registration; VK.setConfig changes the SDK's process-wide config.
     */
    init {
        if (settings != null) {
            val tokenStore = VKDefaultValidationHandler(context)
            val params = VKApiConfig(context, VK_APP_ID, tokenStore)
            VK.setConfig(params)
        }
    }

    private val launcher = run {
        val registry = Y3_2.b(context).activityResultRegistry
        // androidx requires registering with a LifecycleOwner before it reaches STARTED, so this
        // action must be built before its owner starts.
        registry.register("auth.vk", owner, VK.getVKAuthActivityResultContract(), ::onLoginComplete)
    }

    override fun login() {
        analytics.trackers.forEach { it.track(null, "auth_by_vk_tapped") }

        // Settings are null when none could be resolved; the launcher is then never launched, so
        // the unset SDK config is never used.
        if (settings == null) {
            callback.onError(IllegalStateException("Invalid service settings"))
        } else {
            val service = ContextServices.getSystemService(context, ConnectivityManager::class.java)
            if (x3_2.c(service)) {
                // The sign-in asks for both the email and offline scopes.
                val scopes = setOf(VKScope.EMAIL, VKScope.OFFLINE)
                launcher.launch(scopes)
            } else {
                callback.onError(NetworkException("Network is not available"))
            }
        }
    }

    /**
     * The Token holds the access token, the provider tag "vk", the numeric user id as a string and
     * the email.
     */
    private fun onLoginComplete(result: VKAuthenticationResult) {
        when (result) {
            is VKAuthenticationResult.Success -> callback.onSuccess(Token(result.token.accessToken, "vk", result.token.userId.toString(), result.token.email))
            is VKAuthenticationResult.Failed -> callback.onError(result.exception)
        }
    }
}
