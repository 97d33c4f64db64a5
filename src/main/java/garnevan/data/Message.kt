package garnevan.data

import model.UserInfo
import models.Mention
import models.MessageAttachment
import models.Reaction
import models.UrlInfo
import java.util.Date

/**
 * A message of the chat server: [a] its id, [b] its type, [c] the room id, [d] the text, [e] the
 * author, [f] its time; [reactions] maps a reaction to the usernames that set it; [g] when it last
 * changed, [h] its attachments, [i] its link previews, [k] its mentions.
 */
class Message(
    val a: String,
    val b: Type,
    val c: String,
    val d: String,
    val e: UserInfo?,
    val f: Date,
    val reactions: Map<String, List<String>>,
    val g: Date? = null,
    val h: List<MessageAttachment> = emptyList(),
    val i: List<UrlInfo> = emptyList(),
    val k: List<Mention> = emptyList()
) {
    /** The reactions with the users that set them (the usernames are the users' ids). */
    val j: List<Reaction>
        get() = reactions.map { Reaction(it.key, it.value) }

    /** Unspecified is a user's message; the others are the room's system messages. */
    enum class Type {
        Unspecified,
        RoomNameChanged,
        UserAdded,
        UserRemoved,
        UserJoined,
        UserLeft,
        UserMuted,
        UserUnmuted,
        Welcome,
        MessageRemoved,
        RoleAdded,
        RoleRemoved,
        Unknown
    }
}
