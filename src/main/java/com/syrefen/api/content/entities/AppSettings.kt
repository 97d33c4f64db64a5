/*
 * Describes the app's configuration as a tree of immutable data classes that kotlinx.serialization
 * decodes from JSON and that can also go through Java serialization. The root holds five required
 * sections. Most nested sections are split per platform with a nullable `android` member, so a
 * payload may leave platform-specific parts out. Defaults fill in keys missing from the input, and
 * a few properties read from JSON keys whose names differ from the property names.
 */
package com.syrefen.api.content.entities

import com.syrefen.Theme
import com.syrefen.api.common.entities.ColorIntSerializer
import com.syrefen.api.common.entities.ThemeSerializer
import com.syrefen.formatColor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the five sections has a default, so decoding fails if any of their keys is missing from
 * the input.
 */
@Serializable
data class AppSettings(
    val application: Application,
    val notificationHub: NotificationHub,
    val codesign: Codesign,
    val assets: Assets,
    val registration: Registration
) : java.io.Serializable {

    /**
     * The PIN length is taken as given, with no range check here.
     */
    @Serializable
    data class Registration(
        val pinLength: Int
    ) : java.io.Serializable

    /**
     * The `package` JSON key is mapped to `packageInfo`, because `package` is a reserved word in
     * Kotlin.
     */
    @Serializable
    data class Application(
        val id: Long,
        val name: String,
        val branding: Branding,
        val language: Language,
        @SerialName("package") val packageInfo: Package
    ) : java.io.Serializable {

        /**
         * The color and theme are decoded through custom serializers. If `mainColor` is missing,
         * it falls back to the ARGB int 0xFFFFFFFF, which is opaque white. `advertisement` has no
         * default, so its key is required.
         */
        @Serializable
        data class Branding(
            @Serializable(with = ColorIntSerializer::class) val mainColor: Int = 0xFFFFFFFF.toInt(),
            @Serializable(with = ThemeSerializer::class) val theme: Theme = Theme.Light,
            val advertisement: AppAdvertisement
        ) : java.io.Serializable

        /**
         * If `supported` is absent, it becomes an empty list. Nothing checks that `default`
         * appears in `supported`.
         */
        @Serializable
        data class Language(
            val default: String,
            val supported: List<String> = emptyList(),
            val enableManualSelection: Boolean = false
        ) : java.io.Serializable

        @Serializable
        data class Package(
            val android: Android? = null
        ) : java.io.Serializable {

            @Serializable
            data class Android(
                val applicationId: String
            ) : java.io.Serializable
        }
    }

    /**
     * `splash` is read from the `splashPortrait` key and `multiLogo` from `multieventLogo`. Only
     * `multiLogo` may be missing.
     */
    @Serializable
    data class Assets(
        val notificationIcon: NotificationIcon,
        val appIcon: AppIcon,
        @SerialName("splashPortrait") val splash: Splash,
        @SerialName("multieventLogo") val multiLogo: MultiLogo? = null
    ) : java.io.Serializable {

        @Serializable
        data class NotificationIcon(
            val android: Image? = null
        ) : java.io.Serializable

        @Serializable
        data class AppIcon(
            val android: Android? = null
        ) : java.io.Serializable {

            @Serializable
            data class Android(
                val default: Image? = null,
                val round: Image? = null,
                val adaptiveBackground: Image? = null,
                val adaptiveForeground: Image? = null
            ) : java.io.Serializable
        }

        @Serializable
        data class MultiLogo(
            val android: Image? = null
        ) : java.io.Serializable

        /**
         * Unlike `Branding.mainColor`, this color is kept as a string. Its default is produced by
         * `formatColor` whenever a Splash is built without one.
         */
        @Serializable
        data class Splash(
            val android: Image? = null,
            val color: String = formatColor(0xff2a333d.toInt())
        ) : java.io.Serializable

        /**
         * Holds one string per Android density bucket, and any of them may be null. Callers must
         * therefore handle any subset being present.
         */
        @Serializable
        data class Image(
            val mdpi: String? = null,
            val hdpi: String? = null,
            val xhdpi: String? = null,
            val xxhdpi: String? = null,
            val xxxhdpi: String? = null
        ) : java.io.Serializable
    }

    @Serializable
    data class Codesign(
        val android: Android? = null
    ) : java.io.Serializable {

        /**
         * All four signing values are optional, so an empty `android` object decodes.
         */
        @Serializable
        data class Android(
            val keystoreUrl: String? = null,
            val keystorePassword: String? = null,
            val keyAlias: String? = null,
            val keyPassword: String? = null
        ) : java.io.Serializable
    }

    /**
     * Every field is nullable with a null default, so `{}` decodes to an empty hub.
     */
    @Serializable
    data class NotificationHub(
        val name: String? = null,
        val connectionString: String? = null,
        val notificationTags: Tags? = null
    ) : java.io.Serializable {

        @Serializable
        data class Tags(
            val android: Android? = null
        ) : java.io.Serializable {

            @Serializable
            data class Android(
                val tag: String? = null
            ) : java.io.Serializable
        }
    }
}
