package com.syrefen.api.content.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed class EventComponent {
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
