package com.syrefen.auth.service

/**
 * Sealed, so a when over these cases can be exhaustive; only InvalidEmailDomain carries data.
 */
sealed class AuthException : Exception() {
    data object InvalidCredentials : AuthException()

    data object TooManyRequests : AuthException()

    data object AuthNotAllowed : AuthException()

    data object OnModeration : AuthException()

    data object UserBlocked : AuthException()

    data object CaptchaFailed : AuthException()

    data object CaptchaRequired : AuthException()

    class InvalidEmailDomain(val validDomains: List<String>) : AuthException()
}
