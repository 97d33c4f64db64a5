/*
 * Thin internal wrappers over the Kotlin standard library's unintercepted coroutine intrinsics,
 * plus a guard that runs a boolean reflection check and logs failures under the tag
 * ReflectionGuard. createCoroutineCompat builds a coroutine without starting it, interceptedCompat
 * wraps a continuation with its context's interceptor, and startCoroutineCompat runs the block at
 * once, returning its result or COROUTINE_SUSPENDED.
 */
package com.syrefen.downloader

import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

internal fun <R, T> (suspend R.() -> T).createCoroutineCompat(receiver: R, completion: Continuation<T>): Continuation<Unit> {
    return this.createCoroutineUnintercepted(receiver, completion)
}

internal fun suspendCoroutineCompat() {
    COROUTINE_SUSPENDED
}

internal fun <T> Continuation<T>.interceptedCompat(): Continuation<T> {
    return this.intercepted()
}

/**
 * Runs the reflection check and logs the given message when it fails.
 */
internal fun checkReflection(errorMessage: String?, block: () -> Boolean): Boolean {
    return try {
        val result = block()
        if (!result && errorMessage != null) {
            Log.e("ReflectionGuard", errorMessage)
        }
        result
    } catch (ex: ClassNotFoundException) {
        Log.e("ReflectionGuard", "ClassNotFound: " + (errorMessage ?: ""))
        false
    } catch (ex: NoSuchMethodException) {
        Log.e("ReflectionGuard", "NoSuchMethod: " + (errorMessage ?: ""))
        false
    }
}

internal fun <R, T> (suspend R.() -> T).startCoroutineCompat(receiver: R, completion: Continuation<T>): Any? {
    return this.startCoroutineUninterceptedOrReturn(receiver, completion)
}
