package io.sentry.android.core.internal.gestures

/**
 * Shrunk name of Sentry's SentryGestureListener. The merged lambdas that cast to it read its
 * private options and active transaction, which the library gives no accessor for.
 */
typealias e_2 = SentryGestureListener
