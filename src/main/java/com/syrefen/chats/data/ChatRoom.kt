package com.syrefen.chats.data

import java.util.Date

/**
 * A chat room of one profile, a row of `rooms`: keyed (id, profileId), so the same room id is kept
 * once per profile. Enums are stored by ordinal; notificationSettings by its id.
 */
data class ChatRoom(
    val roomId: String,
    val currentUserId: Long,
    val type: Type,
    val name: String,
    val unread: Int,
    val hidden: Boolean,
    val status: Status,
    val invitationStatus: ChatInvitationStatus,
    val lastSeenDate: Date,
    val updatedDate: Date,
    val notificationSettings: NotificationSettings
) {
    enum class Type {
        DIRECT, GROUP, UNKNOWN
    }

    /** PENDING: created here and not yet known to the server; SYNCED: received from it. */
    enum class Status {
        PENDING, SYNCED
    }

    enum class NotificationSettings(val id: Int) {
        DEFAULT(0), ALL(1), NOTHING(2);

        companion object {
            @JvmField
            val byId: Map<Int, NotificationSettings> = entries.associateBy { it.id }
        }
    }
}
