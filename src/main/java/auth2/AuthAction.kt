package auth2

/**
 * Starts a social sign-in; the outcome goes to the AuthCallback it was made with.
 */
interface AuthAction {
    fun login()
}
