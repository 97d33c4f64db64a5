package com.syrefen.polls.data

/**
 * A session poll as the app keeps it; its status is stored as the enum ordinal.
 */
class SessionPoll {

    enum class Status {
        NotStarted,
        Started,
        Finished,
        Active,
        Cancelled
    }
}
