package com.google.common.util.concurrent

import java.util.concurrent.Future

/** Shrunk name of Guava's Futures, with the one member the app's callbacks call: g is getDone. */
object t_2 {

    /** Futures.getDone: the value of a completed future (its failure as ExecutionException). */
    @JvmStatic
    fun <V> g(future: Future<V>): V = Futures.getDone(future)
}
