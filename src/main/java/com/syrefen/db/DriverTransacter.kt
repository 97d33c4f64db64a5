package com.syrefen.db

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.TransactionWithReturn
import app.cash.sqldelight.TransactionWithoutReturn
import app.cash.sqldelight.db.SqlDriver

/**
 * SQLDelight's TransacterImpl for the query holders, with the driver, notifyQueries and
 * createArguments open to the Query classes that stand beside them rather than inside them.
 */
abstract class DriverTransacter(val driver: SqlDriver) : Transacter {
  private val transacter = object : TransacterImpl(driver) {
    fun notify(identifier: Int, tableProvider: ((String) -> Unit) -> Unit) =
      notifyQueries(identifier, tableProvider)

    fun arguments(count: Int): String = createArguments(count)
  }

  fun notifyQueries(identifier: Int, tableProvider: ((String) -> Unit) -> Unit) =
    transacter.notify(identifier, tableProvider)

  /** The shared callbacks that report their tables when handed the emit. */
  fun notifyQueries(identifier: Int, tableProvider: QueryResultMapper) =
    transacter.notify(identifier) { emit -> tableProvider(emit) }

  fun notifyQueries(identifier: Int, tableProvider: ResultMapper) =
    transacter.notify(identifier) { emit -> tableProvider(emit) }

  fun createArguments(count: Int): String = transacter.arguments(count)

  override fun transaction(noEnclosing: Boolean, body: TransactionWithoutReturn.() -> Unit) =
    transacter.transaction(noEnclosing, body)

  override fun <R> transactionWithResult(
    noEnclosing: Boolean,
    bodyWithReturn: TransactionWithReturn<R>.() -> R,
  ): R = transacter.transactionWithResult(noEnclosing, bodyWithReturn)
}
