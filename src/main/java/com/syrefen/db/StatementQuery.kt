/*
 * Wraps one SQL statement as a SQLDelight Query. Each time the query is read, execute runs the
 * statement, and binders fill its parameters. Listeners are registered on every name in tables, so
 * a change reported for any one of those tables makes the query run again.
 */
package com.syrefen.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * A query with bound parameters over [tables], for the statements that have no Query class of
 * their own.
 */
class StatementQuery<out T : Any>(
  private val driver: SqlDriver,
  private val identifier: Int,
  private val tables: Array<String>,
  private val label: String,
  private val sql: String,
  private val parameters: Int,
  private val binders: SqlPreparedStatement.() -> Unit,
  mapper: (SqlCursor) -> T,
) : Query<T>(mapper) {

  /**
   * parameters must equal the number of ? placeholders in sql.
   */
  override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
    driver.executeQuery(identifier, sql, mapper, parameters, binders)

  override fun addListener(listener: Query.Listener) {
    driver.addListener(*tables, listener = listener)
  }

  override fun removeListener(listener: Query.Listener) {
    driver.removeListener(*tables, listener = listener)
  }

  /**
   * Returns label, for example "Session.sq:calendarEntry" as calendarEntry passes it.
   */
  override fun toString(): String = label
}
