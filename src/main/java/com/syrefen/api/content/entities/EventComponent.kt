/*
 * Models the configurable components of an event as one polymorphic kotlinx-serialization
 * hierarchy, where each subclass is picked by its @SerialName value written as the class
 * discriminator. Every component carries a uuid, an icon, a name and a list of group ids read from
 * and written to the JSON key "acl". Many subclasses add a nested Settings object with
 * type-specific options, and defaults let payloads omit icon, acl and most settings fields. The
 * filtered method checks those group ids against a caller's groups to decide whether the component
 * is returned or dropped.
 */
package com.syrefen.api.content.entities

import com.syrefen.api.common.entities.SafeSetSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class EventComponent {
    abstract val uuid: String
    abstract val icon: String
    abstract val name: String
    /**
     * Every subclass renames this to "acl" in JSON and defaults it to an empty list; filtered
     * compares it against the caller's groups.
     */
    abstract val groups: List<Long>

    /**
     * Has no settings, so a payload needs only the discriminator, uuid and name; icon and acl fall
     * back to their defaults.
     */
    @Serializable
    @SerialName("Attendees")
    data class Attendees(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList()
    ) : EventComponent()

    /**
     * Settings has no default here, so a payload without a settings object holding baseUrl fails
     * to decode.
     */
    @Serializable
    @SerialName("Administration")
    data class Administration(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {
        @Serializable
        data class Settings(
            val baseUrl: String
        )
    }

    /**
     * Returns this when the caller passes null or an empty list, otherwise only when at least one
     * of the component's group ids appears in the caller's list. Example: component groups [3, 7]
     * with caller [7, null] returns this; caller [5] returns null. A component with an empty group
     * list returns null for any non-empty caller list, because any on an empty list is false, and
     * null entries in the caller list never match.
     */
    fun filtered(groups: List<Long?>?): EventComponent? =
        if (groups == null || groups.isEmpty() || this.groups.any(groups::contains)) this else null

    /**
     * catalogId has no default, so both settings and its catalogId must be present in the payload.
     */
    @Serializable
    @SerialName("Catalog")
    data class Catalog(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {

        @Serializable
        data class Settings(
            val catalogId: Long,
        )
    }

    /**
     * The class is named Chats but is written and read under the discriminator "Chat". Its only
     * setting defaults to false, so an empty settings object is enough.
     */
    @Serializable
    @SerialName("Chat")
    data class Chats(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {

        @Serializable
        data class Settings(
            val groupChatsEnabled: Boolean = false,
        )
    }

    /**
     * Carries only the shared fields; the annotation order makes no difference to serialization.
     */
    @SerialName("Dashboard")
    @Serializable
    data class Dashboard(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList()
    ) : EventComponent()

    @SerialName("Courses")
    @Serializable
    data class Courses(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList()
    ) : EventComponent()

    @SerialName("Feed")
    @Serializable
    data class Feed(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {

        @Serializable
        data class Settings(
            val feedId: Long
        )
    }

    /**
     * Written under the discriminator "Map"; the settings object is required even though every
     * field inside it has a default.
     */
    @Serializable
    @SerialName("Map")
    data class Maps(
            override val uuid: String,
            override val icon: String = "s",
            override val name: String,
            @SerialName("acl")
            override val groups: List<Long> = listOf(),
            val settings: Settings)
        : EventComponent() {
        /**
         * The outdoor map is read from the JSON key "globalMap", not "outdoorMap". Either map may
         * be absent and then stays null.
         */
        @Serializable
        data class Settings(
                @SerialName("globalMap")
                val outdoorMap: OutdoorMap? = null,
                val indoorMap: IndoorMap? = null
        ) {
            /**
             * Every field has a default, so an empty object decodes to an untitled, disabled map
             * using the Google engine.
             */
            @Serializable
            data class IndoorMap(
                    val title: String? = null,
                    val enabled: Boolean = false,
                    val engine: Engine = Engine.Google
            ) {
                /**
                 * Values are matched by constant name, so Unknown is an ordinary constant that a
                 * payload must name explicitly.
                 */
                @Serializable
                enum class Engine {
                    Google,
                    Unknown
                }
            }

            /**
             * Same shape and defaults as IndoorMap, but with its own Engine enum, which adds Vk.
             */
            @Serializable
            data class OutdoorMap(
                    val title: String? = null,
                    val enabled: Boolean = false,
                    val engine: Engine = Engine.Google
            ) {
                @Serializable
                enum class Engine {
                    Google,
                    Vk,
                    Unknown
                }
            }
        }
    }

    /**
     * This empty companion gives extension functions declared on EventComponent.Companion a
     * receiver.
     */
    companion object

    @Serializable
    @SerialName("Meetings")
    data class Meetings(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList()
    ) : EventComponent()

    @Serializable
    @SerialName("MyTeam")
    data class MyTeam(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {

        /**
         * Only baseUrl is required; roles defaults to empty and style defaults to Fullscreen.
         */
        @Serializable
        data class Settings(
            val baseUrl: String,
            val roles: List<Long> = emptyList(),
            val style: Style = Style.Fullscreen
        )

        /**
         * A separate enum from WebView.Style, even though the constants are the same, so the two
         * cannot be used in place of each other.
         */
        @Serializable
        enum class Style { Fullscreen, Card }
    }

    /**
     * Holds a single poll by pollId, while Polls below carries no settings.
     */
    @Serializable
    @SerialName("Poll")
    data class Poll(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {

        @Serializable
        data class Settings(
            val pollId: Long
        )
    }

    @Serializable
    @SerialName("Polls")
    data class Polls(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList()
    ) : EventComponent()

    /**
     * Settings is required here, although every field inside it has a default.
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

        /**
         * Decoded by constant name, so the JSON must spell "Pin" or "Login" exactly.
         */
        @Serializable
        enum class AuthType {
            Pin,
            Login
        }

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
         * The two sets are decoded with SafeSetSerializer instead of the default set serializer.
         * The other fields default to the country code constant, false flags and Pin
         * authentication.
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

            /**
             * Kept as a const so it can serve as the default value of defaultCountryCode.
             */
            companion object {
                const val DefaultCountryCode = "RU"
            }
        }
    }

    /**
     * The class is named ProfileQr but its discriminator is "ProfileQR". Unlike most components,
     * settings is nullable and may be left out entirely.
     */
    @Serializable
    @SerialName("ProfileQR")
    data class ProfileQr(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl") override val groups: List<Long> = emptyList(),
        val settings: Settings? = null,
    ) : EventComponent() {

        @Serializable
        data class Settings(
            val hint: String? = null,
        )
    }

    /**
     * questId has no default, so a payload must supply settings with it.
     */
    @Serializable
    @SerialName("Quest")
    data class Quest(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl") override val groups: List<Long> = emptyList(),
        val settings: Settings,
    ) : EventComponent() {

        @Serializable
        data class Settings(
            val questId: Long,
        )
    }

    /**
     * Each schedule flag defaults to false, so an empty settings object turns every option off.
     */
    @Serializable
    @SerialName("Schedule")
    data class Schedule(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {
        @Serializable
        data class Settings(
            val singleColumn: Boolean = false,
            val filterEnabled: Boolean = false,
            val topicsSelectionScreenEnabled: Boolean = false,
            val club: Boolean = false,
            val isEndless: Boolean = false
        )
    }

    /**
     * Carries only the shared fields and has no settings.
     */
    @Serializable
    @SerialName("Speakers")
    data class Speakers(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl")
        override val groups: List<Long> = emptyList()
    ) : EventComponent()

    @Serializable
    @SerialName("Streams")
    data class Streams(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl") override val groups: List<Long> = emptyList()
    ) : EventComponent()

    @Serializable
    @SerialName("Tasks")
    data class Tasks(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl") override val groups: List<Long> = emptyList()
    ) : EventComponent()

    @Serializable
    @SerialName("Tracks")
    data class Tracks(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl") override val groups: List<Long> = emptyList()
    ) : EventComponent()

    /**
     * url is required and non-null, unlike the nullable url of WebView.
     */
    @Serializable
    @SerialName("WebController")
    data class WebController(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl") override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {
        @Serializable
        data class Settings(val url: String)
    }

    /**
     * Every settings field has a default, so an empty settings object gives a Fullscreen Link view
     * with no url that keeps links outside the app.
     */
    @Serializable
    @SerialName("WebView")
    data class WebView(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl") override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {
        @Serializable
        data class Settings(
            val url: String? = null,
            val openLinksInApp: Boolean = false,
            val type: Type = Type.Link,
            val style: Style = Style.Fullscreen
        )

        /**
         * Link is the default type when the payload leaves type out.
         */
        @Serializable
        enum class Type {
            Link, Zip
        }

        @Serializable
        enum class Style {
            Fullscreen, Card
        }
    }

    /**
     * A Zoom meeting component described by its [settings].
     */
    @Serializable
    @SerialName("ZoomMeeting")
    public data class ZoomMeeting(
        override val uuid: String,
        override val icon: String = "s",
        override val name: String,
        @SerialName("acl") override val groups: List<Long> = emptyList(),
        val settings: Settings
    ) : EventComponent() {
        /**
         * The Zoom meeting's settings.
         *
         * @property meetingId the Zoom meeting identifier.
         * @property meetingPassword the Zoom meeting password.
         * @property streamId the stream associated with the Zoom meeting.
         */
        @Serializable
        public data class Settings(
            val meetingId: Long,
            val meetingPassword: String?,
            val streamId: Long?,
        )
    }
}
