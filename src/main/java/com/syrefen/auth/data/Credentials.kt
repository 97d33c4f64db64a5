package com.syrefen.auth.data

/**
 * A signed-in profile of an event and its API token; profile id -1 marks none.
 */
data class Credentials(val profileId: Long, val token: String)

/**
 * The token and profile id that an event's search is made with.
 */
data class SearchCredentials(val token: String, val profileId: String)
