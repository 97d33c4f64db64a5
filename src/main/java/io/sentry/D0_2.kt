package io.sentry

/** Shrunk name of io.sentry.ScopeCallback (d is run). */
typealias D0_2 = ScopeCallback
