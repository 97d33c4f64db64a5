package garnevan.data

/** A chat room of the server; [Status] is the state of a direct-chat invitation. */
class Room {
    enum class Status {
        Accepted,
        Waiting,
        Pending,
        Declined,
        Blocked
    }
}
