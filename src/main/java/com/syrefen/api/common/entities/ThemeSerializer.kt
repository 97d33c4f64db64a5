/*
 * Maps Theme to and from a plain string. Dark writes "dark" and every other value writes "light";
 * on reading, only "dark" yields Dark, and any other string, unknown ones included, yields Light.
 */
package com.syrefen.api.common.entities

import com.syrefen.Theme
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ThemeSerializer : KSerializer<Theme> {
    /**
     * Declared as a primitive string, so formats write a bare string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "Theme",
        PrimitiveKind.STRING
    )
    override fun serialize(encoder: Encoder, value: Theme) = when (value) {
        Theme.Dark -> encoder.encodeString("dark")
        else -> encoder.encodeString("light")
    }

    override fun deserialize(decoder: Decoder): Theme = decoder.decodeString().let {
        when (it) {
            "dark" -> Theme.Dark
            else -> Theme.Light
        }
    }

}
