package com.syrefen.db

import app.cash.sqldelight.Transacter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Launches every operation on [scope] from inside one database transaction.
internal suspend fun Transacter.transactionBody(
  operations: Collection<SuspendAction>, scope: CoroutineScope
) {
  // launch does not suspend, so this block ends once every operation is started, not when they
  // finish.
  transaction {
    operations.forEach { operation ->
      scope.launch {
        operation.run()
      }
    }
  }
}
