/*
 * Holds an authentication result: a token string, an optional type, a user id and an optional
 * email. Equality, hash and string form all cover these four fields.
 */
package auth2

class Token(
    val token: String,
    val type: String?,
    val userId: String,
    val email: String?
) : AuthResult {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Token) return false

        if (token != other.token) return false
        if (type != other.type) return false
        if (userId != other.userId) return false
        if (email != other.email) return false

        return true
    }

    override fun hashCode(): Int {
        var result = token.hashCode()
        // type is nullable, and Kotlin's Any?.hashCode() gives 0 for null, so a null type hashes
        // the same way a null email does below.
        result = 31 * result + type.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + (email?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Token(token=$token, type=$type, userId=$userId, email=$email)"
    }
}
