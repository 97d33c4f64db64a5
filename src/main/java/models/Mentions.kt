package models

/** A mention in a chat message's text, as the chat server lists it (`mentions`). */
sealed interface Mention

/** "@[b]": the user with username [b] and display name [c]. */
class UserMention(val b: String, val c: String?) : Mention

/** "@all": everyone in the room. */
object AllMention : Mention
