package auth2

/**
 * Receives the outcome of a social sign-in.
 */
interface AuthCallback {
    fun onSuccess(result: AuthResult)

    fun onError(error: Throwable)

    fun onCancel()
}
