package garnevan.data

/** The roles a chat server gives a member of a room. */
class UserRoles {
    enum class Role {
        Owner,
        Moderator,
        Other
    }
}
