package com.syrefen.polls.data

import com.syrefen.db.PollQueries

/**
 * The session polls kept in the event database: the session polls tab reads them through
 * [queries], the polls sync writes them.
 */
class PollRepository(val queries: PollQueries)
