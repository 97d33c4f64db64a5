/*
 * Describes which external services a mobile app is set up with and the Android settings each one
 * needs, as a tree decoded with kotlinx.serialization. Each nested class stands for one service
 * and mostly wraps an Android block of strings. Every property has a default, so missing JSON keys
 * decode to null or an empty list instead of failing. Each class also implements
 * java.io.Serializable, so the whole tree can go through Java serialization too.
 */
package com.syrefen.api.mobile.entities

import com.syrefen.api.common.entities.SafeListSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each service is optional, and a null field means the data had no entry for it. The property
 * gazpromId has type Gazprom, and its JSON key stays "gazpromId".
 */
@Serializable
data class AppServices(
    val appMetrica: AppMetrica? = null,
    val gazpromId: Gazprom? = null,
    val googleAuth: GoogleAuth? = null,
    val googleMaps: GoogleMaps? = null,
    val googleRecaptcha: GoogleRecaptcha? = null,
    val googleServices: GoogleServices? = null,
    val sentry: Sentry? = null,
    val vkAuth: VkAuth? = null,
    val vkMaps: VkMaps? = null,
    val zoom: Zoom? = null,
) : java.io.Serializable {

    @Serializable
    data class AppMetrica(
        @Serializable(with = SafeListSerializer::class)
        val android: List<String> = emptyList()
    ) : java.io.Serializable

    @Serializable
    data class GoogleAuth(val android: Android? = null) : java.io.Serializable {

        @Serializable
        data class Android(val clientId: String? = null) : java.io.Serializable
    }

    @Serializable
    data class GoogleMaps(val android: Android? = null) : java.io.Serializable {

        @Serializable
        data class Android(val apiKey: String? = null) : java.io.Serializable
    }

    @Serializable
    data class GoogleRecaptcha(val android: Android? = null) : java.io.Serializable {

        @Serializable
        data class Android(val apiKey: String? = null) : java.io.Serializable
    }

    /**
     * Unlike the other services, android here is a single string rather than a nested Android
     * object.
     */
    @Serializable
    data class GoogleServices(val android: String? = null) : java.io.Serializable

    @Serializable
    data class Sentry(val android: Android? = null) : java.io.Serializable {

        @Serializable
        data class Android(
            val project: String? = null,
            val organization: String? = null,
            val authToken: String? = null,
            val dsn: String? = null,
        ) : java.io.Serializable
    }

    @Serializable
    data class VkAuth(val android: Android? = null) : java.io.Serializable {

        @Serializable
        data class Android(val appId: String? = null) : java.io.Serializable
    }

    @Serializable
    data class VkMaps(val android: Android? = null) : java.io.Serializable {

        @Serializable
        data class Android(val apiKey: String? = null) : java.io.Serializable
    }

    @Serializable
    data class Zoom(val android: Android? = null) : java.io.Serializable {

        @Serializable
        data class Android(
            val appKey: String? = null,
            val appSecret: String? = null
        ) : java.io.Serializable
    }

    /**
     * authBaseUrl is at the service level, beside android rather than inside it.
     */
    @Serializable
    data class Gazprom(
        val authBaseUrl: String? = null,
        val android: Android? = null
    ) : java.io.Serializable {

        @Serializable
        data class Android(
            val clientId: String? = null,
            @SerialName("redirectUri")
            val redirectUrl: String? = null
        ) : java.io.Serializable
    }
}
