package com.syrefen

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

/**
 * The app's Zoom SDK keys (the app services' zoom.android: appKey and appSecret). The SDK is
 * started with a JWT that they sign, valid for [TOKEN_LIFETIME] seconds from when it is read.
 */
class ZoomKeys(val appKey: String, private val appSecret: String) {

    val jwtToken: String
        get() {
            val issuedAt = System.currentTimeMillis() / 1000
            val header = JSONObject().put("alg", "HS256").put("typ", "JWT")
            val payload = JSONObject()
                .put("appKey", appKey)
                .put("iat", issuedAt)
                .put("exp", issuedAt + TOKEN_LIFETIME)
                .put("tokenExp", issuedAt + TOKEN_LIFETIME)
            val content = encode(header.toString().toByteArray()) + "." + encode(payload.toString().toByteArray())
            val mac = Mac.getInstance("HmacSHA256")
            mac.init(SecretKeySpec(appSecret.toByteArray(), "HmacSHA256"))
            return content + "." + encode(mac.doFinal(content.toByteArray()))
        }

    private fun encode(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    private companion object {
        const val TOKEN_LIFETIME = 2 * 60 * 60L
    }
}
