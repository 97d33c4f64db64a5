package com.syrefen.polls.data

/**
 * A session rating as the app keeps it; its status is stored as the enum ordinal.
 */
class SessionRating {

    enum class Status {
        NotRated,
        Rated
    }
}
