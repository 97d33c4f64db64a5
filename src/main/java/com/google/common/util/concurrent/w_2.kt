package com.google.common.util.concurrent

/** Shrunk name of com.google.common.util.concurrent.ListenableFuture. */
typealias w_2<V> = ListenableFuture<V>
