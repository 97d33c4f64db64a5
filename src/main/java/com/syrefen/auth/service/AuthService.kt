package com.syrefen.auth.service

/** The sign-in service under the name some callers inject it by. */
typealias AuthService = AuthServiceClient
