package com.syrefen.db

import java.util.Date

/**
 * A session's own fields (SessionDetails.sq:sessionDetails): its wall-clock start and end, and its
 * description, which may be null.
 */
data class MessageRecord(
  val start: Date,
  val end: Date,
  val description: String?
)
