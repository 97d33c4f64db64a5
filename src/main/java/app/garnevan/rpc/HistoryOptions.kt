package app.garnevan.rpc

import java.util.Date

/** Options of a history request; null fields are left out of the request. */
class HistoryOptions(
    val lastUpdate: Date,
    val latestDate: Date? = null,
    val oldestDate: Date? = null,
    val inclusive: Boolean? = null,
    val count: Int? = null,
    val unreads: Boolean? = null
)
