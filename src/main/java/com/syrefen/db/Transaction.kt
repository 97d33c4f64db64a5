package com.syrefen.db

import app.cash.sqldelight.Transacter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

// Launches every operation from inside one database transaction.
internal suspend fun Transacter.transactionBody(
  operations: Collection<SuspendAction>, scope: CoroutineScope
) {
  // runBlocking waits for every launched child, so this block ends only when every operation has
  // finished.
  transaction {
    runBlocking {
      operations.forEach { operation ->
        launch {
          operation.run()
        }
      }
    }
  }
}
