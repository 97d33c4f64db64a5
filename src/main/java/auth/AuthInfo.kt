package auth

// The same sign-in info as com.syrefen.auth.AuthInfo, under the package some callers import.
typealias AuthInfo = com.syrefen.auth.AuthInfo
