@file:JvmMultifileClass
@file:JvmName("AppUtilsKt")

package com.syrefen

import android.content.Context
import com.syrefen.menu.MenuNavigator
import com.syrefen.menu.MenuScreen
import com.syrefen.web.WebKey
import com.syrefen.web.WebViewFactory
import flow.a_2
import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okio.Buffer
import okio.ByteString.Companion.decodeBase64
import okio.ByteString.Companion.encodeUtf8
import okio.buffer
import okio.cipherSource

fun File.getOrCreateDirectory(path: String): File {

    val result = File(this, path)

    if (result.exists() && result.isFile) {
        result.delete()
    }

    if (!result.exists()) {
        result.mkdirs()
    }

    return result
}

fun MenuNavigator.newMenuItem(): MenuScreen = MenuScreen().apply { payload = null }

fun WebViewFactory.showWebPage(context: Context, id: Long, url: String, config: WebConfig = WebConfig()) =
    a_2.c(context).e(WebKey(id, url, config, null))

fun String.decrypt(passKey: String? = null): String {
    var key = CipherKey.DEFAULT
    val encryptedBytes = requireNotNull(decodeBase64()) { "Malformed base64 string: $this" }
    if (passKey != null) {
        // The key is XOR-ed with the SHA-256 of the pass key into a new array
        val keyBytes = key.key
        val passKeyBytes = passKey.encodeUtf8().sha256().toByteArray()
        val newKeyBytes = ByteArray(keyBytes.size)
        for (i in keyBytes.indices) {
            newKeyBytes[i] = (keyBytes[i].toInt() xor passKeyBytes[i].toInt()).toByte()
        }
        key = CipherKey(newKeyBytes, key.iv)
    }
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    val secretKeySpec = SecretKeySpec(key.key, "AES")
    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, IvParameterSpec(key.iv))

    val bufSource = Buffer().write(encryptedBytes).cipherSource(cipher).buffer()
    return bufSource.use { b -> b.readUtf8() }
}
