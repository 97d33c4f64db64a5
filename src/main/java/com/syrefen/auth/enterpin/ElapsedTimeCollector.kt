/*
 * Turns each Unit tick into the wall-clock milliseconds elapsed since startMillis and passes that
 * count downstream.
 */
package com.syrefen.auth.enterpin

import kotlinx.coroutines.flow.FlowCollector

class ElapsedTimeCollector(private val upstream: FlowCollector<Long>, private val startMillis: Long) :
    FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        val elapsedMillis = System.currentTimeMillis() - startMillis

        upstream.emit(elapsedMillis)
    }
}
