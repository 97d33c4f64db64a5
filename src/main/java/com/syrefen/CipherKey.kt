/*
 * Holds an AES key and IV pair. DEFAULT is the pair that String.decrypt starts from.
 */
package com.syrefen

import java.io.Serializable
import java.nio.charset.StandardCharsets

class CipherKey(val key: ByteArray, val iv: ByteArray) : Serializable {

    companion object {
        val DEFAULT = CipherKey("REPLACE_WITH_32_BYTE_AES_KEY_000".toByteArray(StandardCharsets.UTF_8),
                "REPLACE_WITH_IV0".toByteArray(StandardCharsets.UTF_8))
    }
}
