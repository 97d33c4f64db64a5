/*
 * Serializable per-room settings pairing a room id with one of four mobile push notification
 * levels.
 */
package com.syrefen.api.mobile.entities

import kotlinx.serialization.Serializable

@Serializable
class ChatRoomSettings(val roomId: String, val mobilePushNotifications: NotificationSettings) {

    @Serializable
    enum class NotificationSettings {
        Default, All, Mentions, Nothing;
    }
}
