/*
 * Advertisement type read from lowercase serial names. The class also implements
 * java.io.Serializable, so instances can go through Java serialization.
 */
package com.syrefen.api.content.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
data class AppAdvertisement(
    val type: Type
) : JavaSerializable {
    enum class Type {
        @SerialName("custom")
        Custom,

        @SerialName("syrefen")
        Syrefen,

        @SerialName("talentrocks")
        TalentRocks,

        @SerialName("none")
        None
    }
}
