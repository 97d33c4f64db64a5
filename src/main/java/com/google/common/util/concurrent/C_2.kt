package com.google.common.util.concurrent

/**
 * Shrunk name of com.google.common.util.concurrent.AbstractFuture as the app's code completes it:
 * l is set, m setException, n setFuture.
 */
class C_2 : AbstractFuture<Any?>() {

    fun l(value: Any?): Boolean = set(value)

    fun m(throwable: Throwable): Boolean = setException(throwable)

    fun n(future: ListenableFuture<*>): Boolean = setFuture(future)
}
