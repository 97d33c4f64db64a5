package feed

import java.util.Date

/**
 * One row of the feedDate table: the unread badge and last date of a feed theme.
 */
data class FeedDate(
  val eventId: Long,
  val feedId: Long,
  val themeId: Long,
  val badge: Long?,
  val date: Date?,
)
