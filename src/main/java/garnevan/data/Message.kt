package garnevan.data

import model.UserInfo
import java.util.Date

/**
 * A message of the chat server: [a] its id, [b] its type, [c] the room id, [d] the text, [e] the
 * author, [f] its time; [reactions] maps a reaction to the usernames that set it.
 */
class Message(
    val a: String,
    val b: Type,
    val c: String,
    val d: String,
    val e: UserInfo?,
    val f: Date,
    val reactions: Map<String, List<String>>
) {
    enum class Type {
        Unspecified,
        Text,
        Removed
    }
}
