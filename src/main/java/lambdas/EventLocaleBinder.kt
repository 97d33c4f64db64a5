package lambdas

import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Binds the event content writer's "delete every row of this event and locale" statements:
 * eventId, then locale. kind names the table (21 location, 22 sessionAttachment, 23 session,
 * 24 speaker, 25 tag); all bind alike.
 */
class EventLocaleBinder(
  @JvmField val eventId: Long,
  @JvmField val locale: String,
  @JvmField val kind: Int,
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(0, eventId)
    statement.bindString(1, locale)
  }
}
