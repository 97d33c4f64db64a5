package androidx.concurrent.futures

/** Shrunk name of CallbackToFutureAdapter.Completer, as the Kotlin callers use it. */
typealias b_2 = CallbackToFutureAdapter.Completer<Any?>
