package com.syrefen

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs suspendable blocks one after another: a block waits until the ones started before it are done.
 */
class BlockRunner {

    private val mutex = Mutex()

    suspend fun <T> execute(block: suspend () -> T): T = mutex.withLock { block() }
}
