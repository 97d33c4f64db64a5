package auth2

/**
 * What a social sign-in service hands back; callers match it without an else branch.
 */
sealed interface AuthResult
