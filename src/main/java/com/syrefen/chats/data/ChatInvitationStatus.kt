package com.syrefen.chats.data

/**
 * The invitation state of a direct chat; stored by ordinal in `rooms.invitationStatus`, so the
 * order of the entries must not change.
 */
enum class ChatInvitationStatus {
    WAITING, PENDING, ACCEPTED, DECLINED, BLOCKED
}
