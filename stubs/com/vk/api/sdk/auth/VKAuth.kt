// Plain stand-in for the VK SDK's sign-in (com.vk.api.sdk.auth, not served by any registry): a
// sign-in service that is not rebuilt. The contract asks the VK app for a token and reads its
// answer; a cancelled or empty answer is a failure.
package com.vk.api.sdk.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.vk.api.sdk.VK
import com.vk.api.sdk.exceptions.VKAuthException

enum class VKScope { EMAIL, OFFLINE }

class VKAccessToken(val userId: Long, val accessToken: String, val email: String?)

sealed class VKAuthenticationResult {
    class Success(val token: VKAccessToken) : VKAuthenticationResult()
    class Failed(val exception: VKAuthException) : VKAuthenticationResult()
}

class VKAuthResultContract : ActivityResultContract<Collection<VKScope>, VKAuthenticationResult>() {

    override fun createIntent(context: Context, input: Collection<VKScope>): Intent =
        Intent("com.vkontakte.android.action.SDK_AUTH")
            .setPackage("com.vkontakte.android")
            .putExtra("client_id", VK.config?.appId ?: 0)
            .putExtra("scope", input.joinToString(",") { it.name.lowercase() })

    override fun parseResult(resultCode: Int, intent: Intent?): VKAuthenticationResult {
        val token = intent?.getStringExtra("access_token")
        return if (resultCode == Activity.RESULT_OK && token != null) {
            VKAuthenticationResult.Success(VKAccessToken(intent.getStringExtra("user_id")?.toLongOrNull() ?: 0, token, intent.getStringExtra("email")))
        } else {
            VKAuthenticationResult.Failed(VKAuthException(0, "Authentication cancelled with activity code = $resultCode"))
        }
    }
}
