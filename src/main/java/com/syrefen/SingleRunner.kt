package com.syrefen

/**
 * Runs one block at a time: while a block runs, a new call waits for it and returns its result
 * instead of starting another.
 */
class SingleRunner {

    private val runner = ControlledRunner()

    suspend fun <T> run(block: suspend () -> T): T = runner.joinPreviousOrRun(block)
}
