package com.syrefen.auth.data

import com.syrefen.events.EventPreferences

/**
 * The sign-in's stored state: the events' credentials and the per-event flags kept beside them
 * (such as "registration_skipped").
 */
interface AuthDataRepository : AuthRepository {
    val preferences: EventPreferences
}

/** The sign-in's storage under the names other callers cast it to. */
typealias AuthStorage = AuthDataRepository
typealias AuthDataRepositoryImpl = DefaultAuthTokensRepository
