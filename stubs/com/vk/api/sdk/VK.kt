// Plain stand-in for the VK SDK's set-up (com.vk.api.sdk, not served by any registry): a sign-in
// service that is not rebuilt. It keeps the config the app sets and hands out the sign-in
// contract; there is no VK app or web sign-in here.
package com.vk.api.sdk

import android.content.Context
import com.vk.api.sdk.auth.VKAuthResultContract

/** The app's VK application ([appId]) and the handler of VK's captcha/confirmation prompts. */
class VKApiConfig(val context: Context, val appId: Int, val validationHandler: VKDefaultValidationHandler?)

/** Handles VK's captcha and confirmation prompts in the app's context. */
class VKDefaultValidationHandler(val context: Context)

object VK {

    var config: VKApiConfig? = null
        private set

    fun setConfig(config: VKApiConfig) {
        this.config = config
    }

    /** The contract that signs in with VK and gives back its token or the failure. */
    fun getVKAuthActivityResultContract() = VKAuthResultContract()
}
