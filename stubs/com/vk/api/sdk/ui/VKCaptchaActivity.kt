// Plain stand-in for the VK SDK's captcha and confirmation prompts (com.vk.api.sdk.ui, not served by
// any registry): a sign-in service's screens that are not rebuilt. Only the state that a cancelled
// prompt resets is here.
package com.vk.api.sdk.ui

import android.app.Activity

/** VK's captcha prompt. */
class VKCaptchaActivity : Activity() {
    companion object {
        /** The captcha answer typed in; null when none was given. */
        @JvmField
        var x: String? = null
    }
}

/** VK's prompt that asks the user to confirm an action. */
class VKConfirmationActivity : Activity() {
    companion object {
        /** Whether the user confirmed. */
        @JvmField
        var u: Boolean = false
    }
}
