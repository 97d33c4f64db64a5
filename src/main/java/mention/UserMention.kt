package mention

/** What a mention typed in the chat thread's input names: an attendee of the room, or everyone. */
sealed interface UserMention

/** The attendee [name] (the chat user [id]). */
class AttendeeMention(val id: String, val name: String) : UserMention

/** "@all": everyone in the room. */
object AllMention : UserMention
