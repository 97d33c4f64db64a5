// Plain stand-in for the VK SDK's sign-in failure (not served by any registry).
package com.vk.api.sdk.exceptions

class VKAuthException(val webViewError: Int = 0, val authError: String? = null) : Exception(authError)
