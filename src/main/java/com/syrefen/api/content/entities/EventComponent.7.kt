package com.syrefen.api.content.entities

import com.syrefen.api.common.entities.SafeSetSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class EventComponent {

    /**
     * Chosen when the sealed-class type discriminator is "Profile"; the JSON key "acl" fills
     * groups, and an absent acl gives an empty list.
     */
    @Serializable
    @SerialName("Profile")
    data class Profile(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl") override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {

        @Serializable
        enum class AuthType {
            Pin,
            Login
        }

        /**
         * Constant names are the serialized values, so renaming one changes what is read and
         * written.
         */
        @Serializable
        enum class RegistrationType {
            Name,
            Vk,
            Google,
            Gazprom
        }

        @Serializable
        enum class ConfirmationType {
            Email,
            Sms
        }

        /**
         * Every field has a default, so absent keys decode to these values; no authType gives Pin.
         */
        @Serializable
        data class Settings(
            val defaultCountryCode: String = DefaultCountryCode,
            val required: Boolean = false,
            val closed: Boolean = false,
            val showAttendeeInfo: Boolean = false,
            val authType: AuthType = AuthType.Pin,
            @Serializable(with = SafeSetSerializer::class)
            val registrationTypes: Set<RegistrationType> = emptySet(),
            @Serializable(with = SafeSetSerializer::class)
            val confirmationTypes: Set<ConfirmationType> = emptySet()
        ) {

            companion object {
                const val DefaultCountryCode = "RU"
            }
        }
    }
}
