package com.syrefen.auth

/**
 * How the user signed in. Analytics maps these by declaration order: known id, phone, e-mail,
 * login and password, three kinds of found user, local user, social login.
 */
enum class AuthMethod {
    ID,
    PHONE,
    EMAIL,
    LOGIN_PASSWORD,
    USER_FOUND_WITH_PHONE,
    USER_FOUND_WITH_EMAIL,
    SHARED_PROFILE,
    QUICKSTART,
    SOCIAL_SERVICE
}
