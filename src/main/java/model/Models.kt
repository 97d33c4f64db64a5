package model

import garnevan.data.Message
import garnevan.data.Room
import garnevan.data.UserRoles
import java.util.Date

/** A page of loadHistory: the messages and how many unread ones it left out. */
class MessagesPage(val messages: List<Message>, val unreadNotLoaded: Int)

/** The user id and resume token that login returns. */
class LoginResult(val userId: String, val token: String)

/** The room and its invitation status after setStatus. */
class RoomStatusResult(val roomId: String, val status: Room.Status?)

/** A chat user: id, username and display name. */
class UserInfo(val id: String, val username: String?, val name: String?)

/** A member of a room with its roles (getRoomRoles). */
class RoomMember(val id: String, val rid: String, val user: UserInfo?, val roles: List<UserRoles.Role>)

/** The user's subscription to a room (subscriptions/get and the rooms stream). */
class Subscription(
    val id: String,
    val roomId: String,
    val name: String?,
    val type: String?,
    val unread: Int,
    val lastSeen: Date?,
    /** The invitation status of a direct room, null for the others. */
    val status: Room.Status? = null
)

/** public-settings/get: settings by id that changed, and those removed. */
class SettingsUpdate(val updated: Map<String, String?>, val removed: Map<String, String?>)

/** subscriptions/get since [since]: the rooms that changed and those the user left. */
class SubscriptionsUpdate(val since: Date?, val updated: List<Subscription>, val removed: List<RemovedSubscription>)

/** A room the user no longer has, and when it went. */
class RemovedSubscription(val roomId: String, val deletedAt: Date?)
