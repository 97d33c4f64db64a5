package garnevan.api.websocket.request

/** setStatus of a direct-chat invitation: the order of [Action] is the order the server's actions are sent in. */
class SetRoomStatusRequest {
    enum class Action {
        Accept,
        Decline
    }
}
