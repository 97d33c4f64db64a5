package com.syrefen.auth.external.google

/** The app's Google OAuth client id (the server's, which the Google ID token is issued for). */
class GoogleAppToken(val value: String?)
